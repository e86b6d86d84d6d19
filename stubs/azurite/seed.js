// Stand-in setup for the app's Azure Table Storage server (Azurite on this machine): waits for the
// table service, then makes what the app reads but never creates: its five tables and the
// NIKMesage row with RowKey "connect" that MesageActivity probes for liveness.
// Requests are signed with SharedKeyLite for Azurite's well-known development account.
const http = require('http');
const crypto = require('crypto');

const ACCOUNT = 'devstoreaccount1';
const KEY = Buffer.from('Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/K1SZFPTOtr/KBHBeksoGMGw==', 'base64');
const HOST = process.env.AZURITE_HOST || '127.0.0.1';
const PORT = Number(process.env.AZURITE_TABLE_PORT || 10002);

function request(method, resource, body) {
  const date = new Date().toUTCString();
  const sig = crypto.createHmac('sha256', KEY).update(`${date}\n/${ACCOUNT}/${ACCOUNT}/${resource}`).digest('base64');
  const data = body ? JSON.stringify(body) : '';
  return new Promise((resolve, reject) => {
    const req = http.request({
      host: HOST, port: PORT, method, path: `/${ACCOUNT}/${resource}`,
      headers: {
        'x-ms-date': date, 'x-ms-version': '2019-02-02', 'Authorization': `SharedKeyLite ${ACCOUNT}:${sig}`,
        'Accept': 'application/json;odata=nometadata', 'Content-Type': 'application/json',
        'Content-Length': Buffer.byteLength(data), 'Prefer': 'return-no-content',
      },
    }, (res) => { res.resume(); res.on('end', () => resolve(res.statusCode)); });
    req.on('error', reject);
    req.end(data);
  });
}

async function main() {
  for (let i = 0; ; i++) {
    try { await request('GET', 'Tables'); break; } catch (e) {
      if (i > 100) throw e;
      await new Promise((r) => setTimeout(r, 200));
    }
  }
  for (const t of ['NewVersion', 'ToMesage', 'NIKMesage', 'Zakadki', 'PTV']) {
    const code = await request('POST', 'Tables', { TableName: t });
    if (code !== 204 && code !== 201 && code !== 409) throw new Error(`table ${t}: HTTP ${code}`);
  }
  const code = await request('PUT', "NIKMesage(PartitionKey='server',RowKey='connect')", { NIK: 'server' });
  if (code !== 204) throw new Error(`connect row: HTTP ${code}`);
  console.log(`table service ready on ${HOST}:${PORT}`);
}

main().catch((e) => { console.error(e.message); process.exit(1); });
