/*
 * Keeps bookmarks of positions in documents opened by NornatiweActivity, in two stores: the local
 * SQLite table "mytable_zak" and the Azure table "Zakadki", whose partitions are category codes.
 * onCreate takes the position to bookmark (url, scroll, orientation, zoom, font, label) from the
 * launching intent, and onActivityResult replaces it whenever a reopened document returns one.
 * Saving goes through oky: seq_Add always writes a local row, and when the category spinner is
 * visible, mesADD also uploads the name and url in the background. The single list catnames backs
 * the ListView. seq_AddList fills it from SQLite, while adzak_online and obnowl fill it from the
 * chosen partition and keep matching urls in zak_name. The flag zak_online records which source
 * the list currently shows and so decides how a tap reopens a document.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;
import com.microsoft.azure.storage.table.TableOperation;
import com.microsoft.azure.storage.table.TableQuery;
import com.microsoft.azure.storage.table.TableServiceEntity;

import java.util.ArrayList;
import java.util.Random;

public  class Zaklad extends Activity  implements OnClickListener {
	
	/**
	 * zak_online is true while the list shows Azure rows and false for local rows; inter tells
	 * whether the current document came from the internet, which decides whether the description
	 * field carries the internet marker.
	 */
	private boolean zak_online,inter;
	/**
	 * name_del is captured by a long click and consumed by the confirm button; url is the document
	 * address being bookmarked, and a null url hides the add button.
	 */
	private String name_del,url;
	private DBHelper dbHelper;
	private  final int zapros=50;
	private TextView text;
	private   LinearLayout may; 
	private EditText name;
	private EditText opis;
    private Button plus;
    private Button zak_on;
    private Button pas;
    private ListView   mListView;
    private MyAdapter adapter;
    private  boolean start=false;
    private  CardView frame_file ;
    private  Spinner spinner;
    private CheckBox obch;
    private boolean  obch_bol=false;
    private String katerory="";
    private int nachalo=0;
    /**
     * Position values of the current document, copied from the intent or from a returning result
     * and written unchanged into the columns of a new row.
     */
    private int  zoom,fontviev,label,skip,orient,zak_int;
    /**
     * Urls of the loaded online rows, in load order, so that the 1-based number shown in a row
     * minus one is its index here.
     */
    private  final ArrayList<String> zak_name = new ArrayList<String>();
    /**
     * Full copy of the loaded online display strings, kept so the filter can rebuild catnames from
     * it on every keystroke.
     */
    private  final ArrayList<String> zak_name_search = new ArrayList<String>();
    /**
     * This exact instance is held by MyAdapter, so every loader clears and refills it in place and
     * then notifies the adapter instead of replacing it.
     */
    private  final  ArrayList<String> catnames = new  ArrayList<String>();
    private    ProgressBar progress;
    private  ArrayList<String>  catnames2 = new  ArrayList<String>();
   /**
    * Clipboard text captured once in onCreate; it stays null when the clipboard is empty or not
    * readable as text.
    */
   private String text_pas=null;
   private EditText edit_se;
   private Button se;
   private FrameLayout ob;
   /**
    * Index 0 is a placeholder that selects nothing; the other labels are mapped to partition codes
    * in the spinner listener.
    */
   private  final  String[]  categories = {"выбрать категорию","Приказы","Конспекты","Документы","Разное"};
   /**
    * Set by seq_AddList once ten or more local rows exist, and then blocks the ok button.
    */
   private  boolean demmo=false;
   private FrameLayout fr_se;
   private float id_skrol;
   //Windows Azure Storeg
   public static String storageConnectionString;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zakladki);
        storageConnectionString = getString(R.string.storage_connection);
        frame_file =(CardView ) findViewById(R.id.frame_file);
        se=(Button)findViewById(R.id.se);
        edit_se=(EditText)findViewById(R.id.edit_se);
        may = (LinearLayout)   findViewById(R.id.may); 
        progress=(ProgressBar)   findViewById(R.id.progress);
        spinner = (Spinner) findViewById(R.id.spinner);
	   
	    name = (EditText) findViewById(R.id.name);
	    opis = (EditText) findViewById(R.id.opis);
         text=(TextView)findViewById(R.id.text);
	     ob=(FrameLayout )findViewById(R.id.ob);
	     fr_se=(FrameLayout )findViewById(R.id.fr_se);
         Button oky = (Button) findViewById(R.id.ok);
         plus = (Button) findViewById(R.id.plus);
         zak_on = (Button) findViewById(R.id.zak_on);
         Button wopros = (Button) findViewById(R.id.wopros);
        wopros.setOnClickListener(this);
         se.setOnClickListener(this);
        zak_on.setOnClickListener(this);
         Button on = (Button) findViewById(R.id.on);
         Button off = (Button) findViewById(R.id.off);
         Button jakor = (Button) findViewById(R.id.jakor);
         pas = (Button) findViewById(R.id.pas);
         Button pas1 = (Button) findViewById(R.id.pas1);
         mListView = (ListView) findViewById(R.id.my_listview);
     
         obch = (CheckBox) findViewById(R.id.obch);
         obch.setOnClickListener(this);
         pas.setOnClickListener(this);
         pas1.setOnClickListener(this);
         jakor.setOnClickListener(this);
         plus.setOnClickListener(this);
         oky.setOnClickListener(this);
         on.setOnClickListener(this);
         off.setOnClickListener(this);
         // The adapter wraps catnames itself rather than a copy, which is why later clear and add
         // calls followed by notifyDataSetChanged redraw the list.
         adapter = new MyAdapter(getLayoutInflater(), catnames);
         mListView.setAdapter(adapter);
         mListView.setOnItemClickListener(mItemClickListener);
         mListView.setLongClickable(true);
      
      
		// Создаем объект для создания и управления версиями БД
		dbHelper = new DBHelper(this);
		Intent intent = getIntent();
	 
			    	 // When start is true, the first seq_AddList call goes straight to the online
			    	 // notes category instead of the local bookmarks.
			    	 start = intent.getBooleanExtra("start", false);
			    	 fontviev = intent.getIntExtra("fontviev", 0);
			    	 // A missing extra counts as an internet document.
			    	 inter = intent.getBooleanExtra("inter", true);
			    	 zoom = intent.getIntExtra("zoom", 0);
			    	 label = intent.getIntExtra("label", 0);
			    	 url = intent.getStringExtra("url");
			    	 
			    		// For internet documents the description is replaced by the "*internet*"
			    		// marker and hidden; go_download reads that marker back from the saved row
			    		// to restore the inter flag.
			    		if(inter){
			    		 opis.setText("*internet*");
			    		  opis.setVisibility(View.GONE);	
			    		  pas.setVisibility(View.GONE);	
			    		  ob.setVisibility(View.VISIBLE);	
			    			}else {
			    				 ob.setVisibility(View.GONE);
			    					}
			    		 
			    	 id_skrol = intent.getFloatExtra("yscrol", 0);
			    	 orient = intent.getIntExtra("orient", 0);
			    	 may.setVisibility(View.GONE);
			    	  // Without a url there is no position to bookmark, so the add button is
			    	  // hidden.
			    	  if(url==null) {
			    		  plus.setVisibility(View.GONE); 
			    	 	  } else{
			    		
			    		   plus.setVisibility(View.VISIBLE); 
			    	  }
			    	//Долгое нажатие 
			    	  mListView.setOnItemLongClickListener(new OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
							 // online rows are not local bookmarks: nothing to delete
							 if(zak_online){ return true;}
							 // Shows the delete-confirmation frame; its on and off buttons either
							 // delete name_del or just hide the frame.
							 if(frame_file.getVisibility()==View.GONE){
								 frame_file.setVisibility(View.VISIBLE);}
					String   name_zak= ((TextView)view.findViewById(R.id.item_text)).getText().toString(); 
							// Local rows are displayed as "NAME#  \nOPISANIE", so the part before
							// the first '#' is the stored name; for example "Report#  \n ..."
							// gives "Report".
							String[] separated = name_zak.split("#"); 
								name_del = separated[0];
							
							return true;
						}
		    	   });
			    	  
			    	  // Read once at start-up; any failure (no primary clip, no item, non-text
			    	  // item) is swallowed by the empty catch and leaves text_pas null.
			    	  ClipboardManager	clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			    	    ClipData clip = clipboard.getPrimaryClip();
			    	 	try{
			    	    if(clip.getItemAt(0)!=null){
			    	  text_pas=clip.getItemAt(0).getText().toString();
			    	    }	} catch (Exception eror) { }
			    	 	
				     //Категории
					    MyCustomAdapter adapt = new MyCustomAdapter(Zaklad.this, categories);
					    spinner.setAdapter(adapt);
						
						spinner.setSelection(0, true);

						 spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					 		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					 		    }
					 		    public void onNothingSelected(AdapterView<?> parentView) {}
					 		});
				 
			//Категории
			     spinner.setOnItemSelectedListener(new OnItemSelectedListener (){
			 		    // Maps the chosen label to a partition code (DK, PR, KN, RZ), which is
			 		    // used both as the upload category and as the query filter; the
			 		    // placeholder clears the list and returns without changing katerory.
			 		    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
			 		    	if(spinner.getSelectedItem().toString().equals("Документы")){	katerory="DK";}
			 		    	if(spinner.getSelectedItem().toString().equals("выбрать категорию")){	
			 		    		 if(0<nachalo){ 
			    					Toast.makeText(getApplicationContext(), "Выбрать категорию", Toast.LENGTH_LONG).show();
			    					   catnames.clear();
			   		        	  	   adapter.notifyDataSetChanged();
			    						nachalo=nachalo+1;
			    					}; 		return;}
			 		    	if(spinner.getSelectedItem().toString().equals("Приказы")){	katerory="PR";}
			 		    	if(spinner.getSelectedItem().toString().equals("Конспекты")){katerory="KN";}
			 		    	if(spinner.getSelectedItem().toString().equals("Разное")){	katerory="RZ";}
			 
			 					// obch_bol is set only when online mode is switched on and is
			 					// reset by the ok and add buttons, so a category change reloads
			 					// from Azure only in online mode.
			 					if (obch_bol) {
			 						
			 						 se.setVisibility(View.GONE);
			 						 fr_se.setVisibility(View.GONE);
			 						zak_int=0;
			 				 	     adzak_online();
											}
										 
									}
					
			 		    public void onNothingSelected(AdapterView<?> parentView) {}
			 		});

			 		
			    	  
			     //Слушатель фильтра
			       edit_se.addTextChangedListener(new TextWatcher() {
						@Override	
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						    // Filters on every change; an emptied field does nothing, so the last
						    // filtered result stays on screen until the search frame is closed.
						    String 	se=edit_se.getText().toString();
						   if(!se.equals("")){ poiskname(se);}
					  
										}	
						@Override
						public void afterTextChanged(Editable s) {}	
						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
					});
		
			       // The initial load shows local rows, or online notes when start was passed.
			       obch.setChecked(false);
		        	seq_AddList();	
	
    }
    
  //фильтр
    private void poiskname(String textname) {
    	// Rebuilds the visible list from zak_name_search with a case-insensitive substring test;
    	// for example "pr" keeps "3#\nPrikaz". Only obnowl fills zak_name_search, so filtering
    	// applies to online rows, and each kept row keeps its original number before '#'.
    	catnames.clear();
   	    adapter.notifyDataSetChanged();
  
   
    for (   int i = 0; i < zak_name_search.size(); i++)  {
    	
    	if (zak_name_search.get(i).toLowerCase().contains(textname.toLowerCase())){
    		
    		    	catnames.add(zak_name_search.get(i));}
   
   	    }

    adapter.notifyDataSetChanged();
    
    }
    
    @Override
	public void onClick(View v) {
    	  Intent intent;
		switch (v.getId()) {
		case R.id.ok:
			// demmo is true from ten local rows on, as counted by the last seq_AddList.
			if(demmo){Toast.makeText(getApplicationContext(), "не более 10 закладок в Demo", Toast.LENGTH_LONG).show(); return;};
			// Cleared so that a later spinner change does not trigger an online reload after
			// saving.
			obch_bol=false;
			oky();
			break;
		// Toggles the add form; the spinner is hidden here, so a save started from this form is
		// local only, and closing the form reloads local rows unless online rows are showing.
		case R.id.plus:
		
		       se.setVisibility(View.GONE);
		       fr_se.setVisibility(View.GONE);
			   catnames.clear();
	   	       adapter.notifyDataSetChanged();
	   	       obch_bol=false;
			   spinner.setSelection(0, true);
			   spinner.setVisibility(View.GONE); 
			if(may.getVisibility()==View.GONE){
	     		may.setVisibility(View.VISIBLE);
		    	}else{ 
		    			may.setVisibility(View.GONE);
		    			if(!zak_online){ seq_AddList(); }
		    	}
			break;
	    // Toggles between local and online lists; the list is emptied first in both directions.
	    case R.id.zak_on:
	    	 se.setVisibility(View.GONE);
		       fr_se.setVisibility(View.GONE);
	    	 may.setVisibility(View.GONE);
	    	 catnames.clear();
	   	     adapter.notifyDataSetChanged();
		     if(zak_online){
			    	zak_on.setBackgroundResource(R.drawable.zak_tel);
			    	zak_online=false;
			    	 seq_AddList();	
			    	text.setText("мои закладки");
			    	spinner.setVisibility(View.GONE);
		    	 }else{
		    		 
			    		 // Without a network the mode stays local and local rows are reloaded;
			    		 // isOnline has already shown the toast.
			    		 if(!isOnline()){
		    			 seq_AddList();	
		    			 return; }
		    		
		    		 	// In online mode the list stays empty until a real category is chosen,
		    		 	// because selecting the placeholder returns before any query.
		    		 	spinner.setVisibility(View.VISIBLE);
		    			obch_bol=true;
		    			 zak_int=0;
		    		     zak_name.clear();
		    			 zak_on.setBackgroundResource(R.drawable.zak_online);
		    			 zak_online=true;
		    		     spinner.setSelection(0, true);
		    		     text.setText("закладки on-line");
			    		}
			break;
		case R.id.obch:
			 Toast.makeText(getApplicationContext(), "недоступно в Demo", Toast.LENGTH_LONG).show();
			return;
		case R.id.jakor:
		        
			jak_zak();
			break;
		case R.id.off:
			    frame_file.setVisibility(View.GONE);
			
			break;
		case R.id.on:
			   // Deletes the name captured by the last long click.
			   del_zak(name_del);
			break;
		case R.id.pas:
			if(text_pas!=null){
				Toast.makeText(getApplicationContext(),"вставлено из буфера обмена" ,Toast.LENGTH_LONG).show();
				opis.setText(text_pas);
			   			 }else{
				Toast.makeText(getApplicationContext(),"в буфере обмена нет текста" ,Toast.LENGTH_LONG).show();
							}	
			break;
		case R.id.pas1:
			if(text_pas!=null){
				Toast.makeText(getApplicationContext(),"вставлено из буфера обмена" ,Toast.LENGTH_LONG).show();
				name.setText(text_pas);
			   			 }else{
				Toast.makeText(getApplicationContext(),"в буфере обмена нет текста" ,Toast.LENGTH_LONG).show();
							}	
			break;
			
		case R.id.wopros:
	 
	    intent = new Intent(Zaklad.this,  NornatiweActivity.class);
		 intent.putExtra("norm", 99990000);
		 startActivity(intent);	   
			break;
		// The first press opens the search frame; the second closes it and reloads the whole
		// partition for the current katerory, undoing any filter.
		case R.id.se:
			
			    if( fr_se.getVisibility()==View.GONE){    
			    	 fr_se.setVisibility(View.VISIBLE);
			    }else{   
			    	zak_int=0;
			   		 se.setVisibility(View.GONE);
				       fr_se.setVisibility(View.GONE);
				      
			    	     adzak_online() ; }
			    
			break;
		}

	}
	  
    /**
     * A name is required; with the spinner visible a real category is also required, and then the
     * bookmark is uploaded and saved locally, otherwise only saved locally. The progress bar shown
     * here is hidden by Edtable2.onPostExecute.
     */
    private void  oky(){
    	
    	  if (name.getText().toString().equals("")){  
         	   Toast.makeText(getApplicationContext(), "Введите имя закадки" , Toast.LENGTH_LONG).show();
         	   	 	} else { 
         	if(spinner.getVisibility()==View.VISIBLE){
         	    	if(spinner.getSelectedItem().toString().equals("выбрать категорию")){	
         		    	Toast.makeText(getApplicationContext(), "Выбрать категорию" , Toast.LENGTH_LONG).show();
         		    	return;
         		    }
         	  progress.setVisibility(View.VISIBLE);
         	   mesADD( katerory);
         	    seq_Add();
         	} else {
         	seq_Add();
     				}
   
    	  }
  }
    
    /**
     * Deletes every local row whose NAME equals zvk, because names are not unique; zero deleted
     * rows shows the error toast, and the list is reloaded in either case.
     */
    private void  del_zak(String  zvk){
    	 frame_file.setVisibility(View.GONE);
    	 SQLiteDatabase   database = dbHelper.getWritableDatabase();
   	    int rowsDeleted = database.delete("mytable_zak", "NAME = ?", new String[] { zvk });
   	    if (rowsDeleted > 0) {
   	   
   	    	Toast.makeText(getApplicationContext(), "удаление закладки \n <"+zvk+">" , Toast.LENGTH_LONG).show();
   	   	    	}else{   	    	
   	    			 Toast.makeText(getApplicationContext(), "ошибка удаления", Toast.LENGTH_LONG).show();
   	         						}
   	    
          	   catnames.clear();
      	       adapter.notifyDataSetChanged();
      	    seq_AddList();
    	
    }
    
    
    /**
     * An empty description is stored as " ...". The table has no uniqueness rule on NAME, so
     * saving an existing name adds a second row. The list is only reloaded in local mode, so
     * online rows stay on screen.
     */
    private void  seq_Add(){
    	String opisanie;
    if (opis.getText().toString().equals("")){   opisanie= " ...";  }else{opisanie= opis.getText().toString(); }	
    
     if (name.getText().toString().equals("")){  
  	   Toast.makeText(getApplicationContext(), "укажите имя закладки" , Toast.LENGTH_LONG).show();
	   	 	} else { 
	     	String name_add= name.getText().toString();
	     	SQLiteDatabase  db = dbHelper.getWritableDatabase();
	      ContentValues cv = new ContentValues();
	      cv.put("NAME", name_add);
	      cv.put("OPISANIE", opisanie);
	      cv.put("NOMER", url);
	      cv.put("LABEL", label);
	      cv.put("ID_SKROL", id_skrol);
	      cv.put("ORIENT", orient);
	      cv.put("FONTVIEV", fontviev);
	      cv.put("ZOOM", zoom);
	      db.insert("mytable_zak", null, cv);
	      Toast.makeText(getApplicationContext(), "сохранено" , Toast.LENGTH_LONG).show();
	      may.setVisibility(View.GONE);
          if(!zak_online){
         	  seq_AddList();
         		      } 
     }
     
    }
    
    
    
    //Упрощенная процедура для леста
   private  void  seq_AddList(){

	   // The start path shows online notes (KN) once; without a network the Activity closes, and
	   // start is cleared so that later calls list local rows.
	   if(start){
		   
		   katerory="KN";
		   text.setText("конспекты online");
		   zak_online=true;
		   if(isOnline()){
			   adzak_online();
			   }else finish();
				 
		    start=false;
			return;}
	   
	   
    	
    	 SQLiteDatabase db = dbHelper.getWritableDatabase();
  	    int    countAll =  0; 
     	   catnames.clear();
	       adapter.notifyDataSetChanged();
	       
	    // try-with-resources closes the cursor even when reading fails.
	    try (Cursor c = db.query("mytable_zak", null, null, null, null, null, null)) {
    	  if (c.moveToFirst()) {
    	    
    		  int  column_name = c.getColumnIndex("NAME");
    		  int  column_opis  = c.getColumnIndex("OPISANIE");
    		do {
    		// Builds "NAME#  \nOPISANIE". The '#' is what the click handlers and MyAdapter split
    		// on, so a name that itself contains '#' is cut at that point.
    		String    name_z= c.getString(column_name) +"#  "+ "\n"+c.getString(column_opis); 	    
    		
    		 countAll=countAll+1;
    		 catnames.add( name_z);
	       adapter.notifyDataSetChanged();	    
    	    } while (c.moveToNext());
    			 
    	  }  else if(!start){
    		  Toast.makeText(this, "нет добавленных закладок", Toast.LENGTH_LONG).show();
    	
    	  }
	    }catch (Exception eror) { 
	    	Toast.makeText(this, "нет добавленных закладок", Toast.LENGTH_LONG).show();
	    	  db.execSQL("DROP TABLE IF EXISTS mytable_zak");
	    	  DBHelper.createTable(db);
	    		}
	    // Ten or more rows switch demo mode on; fewer switch it off, so a deletion lifts the
	    // limit.
	    if(9<countAll){demmo=true;} else demmo=false;
    	  }
    
    
    /**
     * Scans all rows and compares NAME exactly; every matching row calls go_download, so a
     * duplicated name starts one document Activity per match.
     */
    private void  perehod(String name_perehod){
 	    SQLiteDatabase db = dbHelper.getWritableDatabase();
        System.out.println("вывод  perehod  "+name_perehod);
	     try (Cursor c = db.query("mytable_zak", null, null, null, null, null, null)) {
    	  if (c.moveToFirst()) {
    	    
    		  int  column_name = c.getColumnIndex("NAME");
    		  int  column_nomer  = c.getColumnIndex("NOMER");
    		  int  column_orient  = c.getColumnIndex("ORIENT");
    		  int  column_id_skrol  = c.getColumnIndex("ID_SKROL");
    		  int  column_zoom  = c.getColumnIndex("ZOOM");
    		  int  column_fontviev  = c.getColumnIndex("FONTVIEV");
    		  int  column_opis  = c.getColumnIndex("OPISANIE");
    		  
    		do {
    	String	n=c.getString(column_name);
    								if (n.equals(name_perehod )){   
    	String	opis=c.getString(column_opis);
    	String	nomer=c.getString(column_nomer);
    	int  orint=c.getInt(column_orient);
    	float  id_skr=c.getFloat(column_id_skrol);
    	int  zoom=c.getInt(column_zoom);
    	int  fontviev=c.getInt(column_fontviev);
        
    
    	 go_download(nomer, id_skr, orint,  zoom,  fontviev,  opis);
    	
    								}
 
    	    } while (c.moveToNext());
    
    	  }  else {
    		  Toast.makeText(this, "нет добавленных закладок", Toast.LENGTH_LONG).show();
    	
    	  }
	    }catch (Exception eror) { 
	    	Toast.makeText(this, "ошибка перехода!", Toast.LENGTH_LONG).show();
	
	    		}
	    }
    
   //переход с интернета 
  private void  perehod2(String name_perehod2){ 
	  // Online rows carry only a url, so the document opens with label 2, marked as internet, with
	  // no stored position; a null url does nothing.
	  if(name_perehod2!=null){
		   System.out.println("вывод  perehod2  "+name_perehod2);
		   
		   Intent intent = new Intent(Zaklad.this,  NornatiweActivity.class);
			 intent.putExtra("label", 2);
			 intent.putExtra("url", name_perehod2);
			 intent.putExtra("inter", true);
			 startActivityForResult(intent, 1);
			 
		   
	  }
   	    }
   //открыть файл
    private void    go_download(String url,Float id_skrol,int orient,int zoom,int fontviev,String opis  ){
    	 
    	   Intent intent = new Intent(Zaklad.this,  NornatiweActivity.class);
   	 intent.putExtra("label", 1);
     	 intent.putExtra("yscrol", id_skrol);
   	 intent.putExtra("url", url);
   	 intent.putExtra("orient", orient);
   	 intent.putExtra("zoom", zoom);
   	 intent.putExtra("fontviev", fontviev);
   	 if(opis.equals("*internet*")){
		    	 intent.putExtra("inter", true);
		    	 }else{		    			 intent.putExtra("inter", false);};
		    	
    	startActivityForResult(intent, 1);
    	System.out.println("вывод  go_download  "+opis);
	   
 	   	}
    
	@Override
  	 protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
  			
  			// A result without an intent or without a url leaves the current position unchanged;
  			// otherwise the returned values become the position that the next save will store, and
  			// the add button is shown.
  			obch.setChecked(false);
  			
  			if(intent==null||intent.getStringExtra("url")==null){	return;}
  			fontviev = intent.getIntExtra("fontviev", 0);
	    	 zoom = intent.getIntExtra("zoom", 0);
	    	 label = intent.getIntExtra("label", 0);
	    	 url = intent.getStringExtra("url");
	    	 id_skrol = intent.getFloatExtra("yscrol", 0);
	    	 orient = intent.getIntExtra("orient", 0);
	    	   inter = intent.getBooleanExtra("inter", true);
    		   plus.setVisibility(View.VISIBLE); 
    		   
    		   System.out.println("вывод zak interr  "+inter);
	    	 
    		   // For local documents the marker is replaced by a blank description and the paste
    		   // button returns, so the marker is not saved with a non-internet row.
    		   if(inter){
		    		 opis.setText("*internet*");
		    		  opis.setVisibility(View.GONE);	
		    		  pas.setVisibility(View.GONE);	
		    		  ob.setVisibility(View.VISIBLE);	
		    			}else {
		    				
		    				 ob.setVisibility(View.GONE);
		    				 opis.setText(" ");// удаляем знак инета
		    				 opis.setVisibility(View.VISIBLE);
		    				 pas.setVisibility(View.VISIBLE);	
		    					}
  		}

	//jakor_zakladka
	private void jak_zak(){
		   	 // Reopens the single position kept in the "main" preferences under the z_ keys;
		   	 // nothing happens when z_url is absent. No inter extra is sent here.
		   	 SharedPreferences settings = getSharedPreferences("main",MODE_PRIVATE);
 		   	 if(settings.contains("z_url")){
 	  	 	    int  fontviev=settings.getInt("z_fontviev", 0);
 	  	 	    int  zoom=settings.getInt("z_zoom", 0);
 	  	 	    String url =settings.getString("z_url", ""); 
 		 		float  id_skrol =settings.getFloat("z_yscrol", 0); 
 		 		int  orient=settings.getInt("z_orient", 0);
 		 		   Intent intent = new Intent(Zaklad.this,  NornatiweActivity.class);
 		 		 	 intent.putExtra("label", 1);
 		 		 	 intent.putExtra("yscrol", id_skrol);
  		 			 intent.putExtra("url", url);
  		 			 intent.putExtra("orient", orient);
  		 			 intent.putExtra("zoom", zoom);
  		 			 intent.putExtra("fontviev", fontviev);
  		 			 startActivityForResult(intent, 1);
 		 			
   						}
		   	
	}
	
	private void mesADD(String katerory ) {


         
        // Edtable2 reads its arguments by position: params[0] name, params[1] url, params[2]
        // category.
        new   Edtable2().execute(  name.getText().toString(),url,katerory  );
         
      
}
	 /**
	  * Returns four numbers from 0 to 8999 joined by '-', for example "12-4051-877-3", which serve
	  * as the RowKey of an uploaded entity.
	  */
	 private String  random() {
         Random   rand = new Random();
         rand.nextInt(9000);
         return ( rand.nextInt(9000)+"-"+rand.nextInt(9000)+"-"+rand.nextInt(9000)+"-"+rand.nextInt(9000));
   }
	
   /**
    * Uploads one bookmark off the main thread; errors are reported through runOnUiThread, and
    * onPostExecute hides the progress bar whether or not the upload succeeded.
    */
   class Edtable2 extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
		
			String name_z =params[0] ;
			String url =params[1] ;
			String kat =params[2] ;
			
			CloudStorageAccount storageAccount;
	        CloudTableClient tableClient;
	        CloudTable cloudTable;
	        try {
	            storageAccount = CloudStorageAccount.parse(storageConnectionString);
	            tableClient = storageAccount.createCloudTableClient();
	            cloudTable = tableClient.getTableReference("Zakadki");	          
	            // Create an operation to add the new entity to the table.
	              
	            CustomerEntity   customer = new CustomerEntity(kat, random());
	            customer.setNAME(name_z);
	            customer.setWWW(url);
	            customer.setKAT(kat);
	        	// insertOrReplace overwrites an existing entity with the same PartitionKey and
	        	// RowKey instead of failing.
	        	cloudTable.execute(TableOperation.insertOrReplace(customer));	           
	    	    
	    	   System.out.println("вывод.."+name_z);
	             } 
	              catch (Exception e) { 
	            	    // Toast must be shown on the UI thread
	            	    runOnUiThread(new Runnable() {
	            	        @Override
	            	        public void run() {
	            	            Toast.makeText(getApplicationContext(),"ошибка соединения \n eror 210",Toast.LENGTH_LONG).show();
	            	        }
	            	    });
	                e.printStackTrace();
	             }

			return null;
				 }
	   
	    @Override
	    protected void onPostExecute(Void  result) {
	             
	        	 super.onPostExecute(result);
	        	 progress.setVisibility(View.GONE);
		 }
	}
   
   //Онлайн база
   public static class CustomerEntity extends TableServiceEntity {
	    /**
	     * PartitionKey is the category code and RowKey the random id; a row is found by category
	     * only, never by its RowKey.
	     */
	    public CustomerEntity(String partitionKey, String rowKey) {
	        this.partitionKey = partitionKey;
	        this.rowKey = rowKey;
	    }

	    /**
	     * The table library instantiates entities through this no-argument constructor when it
	     * reads query results.
	     */
	    public CustomerEntity() { }

	    /**
	     * The NAME, KAT and WWW properties are exchanged with the table through these get and set
	     * pairs, so renaming a method changes the stored property name.
	     */
	    String  NAME;
	    String  KAT;
	    String  WWW;

	    public String getNAME() {
	        return this.NAME;
	    }

	    public void setNAME(String NAME) {
	        this.NAME = NAME;
	    }

	    public String getKAT() {
	        return this.KAT;
	    }
	  
	    public void setKAT(String KAT) {
	        this.KAT = KAT;
	    }

	    public String getWWW() {
	        return this.WWW;
	    }

	    public void setWWW(String WWW) {
	        this.WWW = WWW;
	    }
  }
    
    /**
     * Loads all entities of the current partition in the background and builds the display strings
     * there; onPostExecute then copies the results into the shared lists on the main thread.
     */
    private void obnowl(){
    	progress.setVisibility(View.VISIBLE);
        new AsyncTask<String, String, String>() {

       	 CloudStorageAccount storageAccount = null;
         String  PARTITION_KEY = "PartitionKey";
         String url,name,kateg;
         // filled here in the background, put in place on the main thread in onPostExecute
         final String kat=katerory;
         // A counter local to this task, so numbering starts at 1 for every load.
         int zak_int=0;
         final ArrayList<String> zak_name2 = new ArrayList<String>(), catnames2 = new ArrayList<String>();
 	 
 			@Override
 	        protected String doInBackground(String... strings) {
 				
 				//Windows Azure Storeg
 				try {
 					 storageAccount = CloudStorageAccount.parse(storageConnectionString);
 					 CloudTableClient tableClient = storageAccount.createCloudTableClient();
 						 CloudTable cloudTable = tableClient.getTableReference("Zakadki");

 			    	 // The filter is PartitionKey equal to kat, for example PartitionKey eq 'KN'.
 			    	 String partitionFilter = TableQuery.generateFilterCondition(
 			    			 PARTITION_KEY, "eq",kat );
 			  				Iterable<CustomerEntity> entities = cloudTable.execute(TableQuery.from(CustomerEntity.class). where(partitionFilter));
 			  				 for (CustomerEntity entity : entities) {
 			  					 System.out.println("вывод.."+entity.getRowKey()+"  "
                            			 + entity.getPartitionKey()  + " "+ entity.getNAME()+"\t" +entity.getWWW()+"\t"+entity.getKAT());
 			  					 url=entity.getWWW();
 			  					 name=entity.getNAME();
 			  					  kateg=entity.getKAT() ;
 			  					// An entity without NAME ends the whole load with null, which
 			  					// onPostExecute reports as error 202, leaving the list empty.
 			  					if(name !=null){
 			  					 System.out.println("вывод  name  "+name+"  "+kateg+"/"+kat);
 			  					 // KAT must also equal the partition code; entities whose KAT
 			  					 // differs are skipped and not numbered.
 			  					 if (kateg.equals(kat)){  	
 					    	  	zak_int=zak_int+1;
 					    		  // The third kept entity named "Order" becomes "3#\nOrder"; that
 					    		  // number minus one is its url's index in zak_name2, which
 					    		  // becomes zak_name.
 					    		  String  name_zak=zak_int+"#\n"+name;
 					    		    zak_name2.add(url);
 					    		    catnames2.add(name_zak);
 			  						}
 			  					}else {  return null;}
 			  				 }
 			  				 return "ok";
 							} 
 				catch (Exception e) { 
 					 // Toast must be shown on the UI thread
 					 runOnUiThread(new Runnable() {
 					     @Override
 					     public void run() {
 					         Toast.makeText(getApplicationContext(),"error 203", Toast.LENGTH_LONG).show();
 					     }
 					 });
 					 return null;
 						       }
 	       }


 		
 		//ListView
 			 @Override
 	        protected void onPostExecute(String  result) {
 	           super.onPostExecute(result);
 	            // A null result comes from an exception (error 203 was already shown) or from an
 	            // entity without NAME.
 	            if(result==null){
 	                  progress.setVisibility(View.GONE);
 	            	 Toast.makeText(getApplicationContext(),"error 202", Toast.LENGTH_LONG).show();
 	            	return;
 	            	}
 	            if(!zak_online){ progress.setVisibility(View.GONE); return; } // the local list is shown meanwhile
 	            // The url list and the display list are replaced together, so that zak_name
 	            // indices keep matching the row numbers.
 	            zak_name.clear(); zak_name.addAll(zak_name2);
 	            zak_name_search.clear(); zak_name_search.addAll(catnames2);
 	            catnames.clear();
 	            for (   int i = 0; i < catnames2.size(); i++)  {
 	            	if(catnames2.get(i)!=null){
 	            		catnames.add(catnames2.get(i)); 
					  	adapter.notifyDataSetChanged();}
	   			   }
   	            	catnames2.clear();
   	            	  progress.setVisibility(View.GONE);
   	            	   
   	            	// The search button appears only for more than ten online rows.
   	            	if(10<catnames.size()){ se.setVisibility(View.VISIBLE);}
    	     
	 	   }
 	  } .execute( );

     
    }
    
  
    
    /**
     * Clears the online lists and the visible list before querying, so the list stays empty if
     * obnowl fails.
     */
    private void adzak_online(){
    		zak_name.clear();
    		  skip=0;
	        			catnames.clear();
	            	  	 adapter.notifyDataSetChanged();
	            	  	zak_name_search.clear();
	            	  	  progress.setVisibility(View.VISIBLE);
	        			obnowl();
        	
    }
    
   
  /**
   * Holds the row's text view and its container, so a recycled row is not searched again with
   * findViewById.
   */
  class    ViewHolder {
        final TextView textView;
        final View view;
        ViewHolder(TextView t, View v) {
            textView = t;
            view = v;
        }
    }
    
  class MyAdapter extends BaseAdapter {
        private final ArrayList<String> mItems;
        private final LayoutInflater mInflater;
        MyAdapter(LayoutInflater layoutInflater, ArrayList<String> catnames) {
            mInflater = layoutInflater;
            mItems =catnames;
        }
        


		@Override
        public int getCount() {
            return mItems.size();
        }
        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int opory=0;
        	String opy_text;
            TextView tv;
            View v;
            if(convertView == null) {
            	 convertView  = mInflater.inflate(R.layout.listview_item_zak, parent, false);
            	 tv = (TextView)convertView.findViewById(R.id.item_text);
            	 tv.setTextSize(16);
            	  v = convertView.findViewById(R.id.item_container);
                tv.setText(mItems.get(position));
                 tv.setTextColor(Color.BLACK);
                 convertView.setTag(new ViewHolder(tv, v));
    	         if(mListView.isItemChecked(position))   { 
	    	              v.setBackgroundColor(getResources().getColor(R.color.orange));
	    	             }
    	         
            } else {
            	ViewHolder holder = (ViewHolder) convertView.getTag(); 
            	 tv  =  holder.textView;
            	 
            	String[] name_zak= mItems.get(position).split("#");	
		    	opory  = name_zak[0].length();
		    	opy_text=name_zak[0]+"#"+name_zak[1];
            	Spannable spannable = new SpannableString(opy_text);
            	spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, opory, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
            	 
               tv.setText(spannable);
                 tv.setTextColor(Color.BLACK);
                 if(mListView.isItemChecked(position))   { 
    	              holder.view.setBackgroundColor(getResources().getColor(R.color.orange));
    	             }
    	
            }

            return convertView;
        }
    }
    
  
    
    /* Обработчик нажатий */
    private  final   AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marking the row checked is what makes MyAdapter paint it orange.
            mListView.setItemChecked(position, true);
            mListView.setSelected(true);
            String   name_zak= ((TextView)view.findViewById(R.id.item_text)).getText().toString(); 
		    String[] separated = name_zak.split("#"); 
            // Online rows open by url. When the search frame is visible the list may be filtered,
            // so the position no longer matches zak_name, and the 1-based number before '#' is
            // used instead: "5#\nX" shown at position 0 opens zak_name.get(4).
            if(zak_online){
            
            	
            	if( fr_se.getVisibility()==View.VISIBLE){    
            		String  po=separated[0];
				        int pos = Integer.parseInt(po);
						   int  poa=pos-1;
						perehod2(  zak_name.get(poa)  );}else{
						perehod2(  zak_name.get(position)  );
			    				}
					
           
            }else
            perehod(separated[0]);
            
        }
        };
    
    /**
     * Helper-класс для управления БД
     * создает БД и таблицу
     */
    class DBHelper extends SQLiteOpenHelper {

    	/**
    	 * Version 1 of "myDB"; onUpgrade does nothing, so raising the version would not change any
    	 * table.
    	 */
    	DBHelper (Context context) {
        // конструктор суперкласса
        super(context, "myDB", null, 1);
      }

      // "myDB" is shared with PtvOnline and Kalendar: whichever opens it first makes all three tables
      @Override
      public void onCreate(SQLiteDatabase db) {
        createTable(db);
        PtvOnline.DBHelper.createTable(db);
        Kalendar.DBHelper.createTable(db);
      }

      /**
       * Columns are declared without types, so SQLite accepts any stored value; besides onCreate,
       * seq_AddList calls this to rebuild the table after a read failure.
       */
      static void createTable(SQLiteDatabase db) {
        db.execSQL("create table mytable_zak (" 
            + "integer primary key," + "NAME," + "OPISANIE," + "NOMER," + "ID_SKROL," + "LABEL," + "ZOOM," + "FONTVIEV," + "ORIENT" + ");");
      }
      

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    }

  
    /**
     * Spinner adapter whose closed view and dropdown rows both come from getCustomView.
     */
    class MyCustomAdapter extends ArrayAdapter<String>{
        public MyCustomAdapter(Context context, String[] objects) {
          super(context, R.layout.row,objects);    
        }
     @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            
            return getCustomView(position, convertView, parent);
        }
      //добавдяет иконки
     @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
            
        }
     
     /**
      * Inflates a fresh row on every call without reusing convertView, then picks the icon by
      * comparing the label at this position with the same constants that the categories array
      * holds.
      */
     View getCustomView(int position, View convertView, ViewGroup parent) {
            
            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.row, parent, false);
            TextView label=(TextView)row.findViewById(R.id.weekofday);
            label.setText(categories[position]);
            
      
            ImageView  iconc = (ImageView)row.findViewById(R.id.icon);
            ImageView  icon2z = (ImageView)row.findViewById(R.id.icon2);
             
          if(categories[position]=="выбрать категорию")
            	{ 
            		   iconc.setImageResource(R.drawable.sp_main);
            			icon2z.setImageResource(R.drawable.ic_launcher);}
            if(categories[position]=="Документы")
            	{ 
            		   iconc.setImageResource(R.drawable.ex_dok);
            			icon2z.setImageResource(R.drawable.ic_launcher);}
            if(categories[position]=="Приказы")
        	{ 
        		   iconc.setImageResource(R.drawable.ex_prik);
        			icon2z.setImageResource(R.drawable.ic_launcher);}
            if(categories[position]=="Конспекты")
        	{ 
        		   iconc.setImageResource(R.drawable.ex_knig);
        			icon2z.setImageResource(R.drawable.ic_launcher);}
            if(categories[position]=="Разное")
        	{ 
        		   iconc.setImageResource(R.drawable.ad_zak);
        			icon2z.setImageResource(R.drawable.ic_launcher);}
            
            return row;
       }
    }
    
 	/**
 	 * Only checks that an active network exists, not that it is connected or can reach the storage
 	 * service; when there is none it also shows the toast.
 	 */
 	private boolean isOnline() {
 	    ConnectivityManager cm = (ConnectivityManager)
 	    getSystemService(Context.CONNECTIVITY_SERVICE);
 	    NetworkInfo ni = cm.getActiveNetworkInfo();
 	    if (ni == null) {
 	     Toast.makeText(getApplicationContext(),"интернет не включен!", Toast.LENGTH_LONG).show();  
 	        return false;
 	    }
 	    return true;
 	  }

    class Zakladki {
        private String KAT;
        private String NAME;
        private String WWW;
        private String id;
    }
	
}
