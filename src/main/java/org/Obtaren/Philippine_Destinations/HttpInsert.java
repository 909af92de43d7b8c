/*
 * Runs one HTTP GET against the static url on a background thread and hands the response body back
 * through static fields of other activities, then closes itself. Callers set url and caller before
 * starting the activity: caller 0 stores the body in Records.AnsStringFromInsert, and any other
 * value stores it in GetTrivias.AnsStringFromInsert. onCreate closes at once when neither mobile
 * nor Wi-Fi is connected. Otherwise performRequest shows a progress dialog and a worker thread
 * runs the request; the response handler posts the body to the UI handler, which dismisses the
 * dialog, and delayedFinish ends the activity two seconds later.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;



public class HttpInsert extends Activity{
    static final int PROGRESS_DIALOG = 0;
    ProgressDialog progressDialog;
    public static String url;
    /**
     * Read once at class load, and the trivia.host system property replaces the default when it is
     * set.
     */
    static final String host = System.getProperty("trivia.host", "203.0.113.10"); // host[:port] of the records server
    /**
     * Built once at class initialization, so it holds GenTrivia.SqlTableName as it was at that
     * moment; it ends in '&' so more query pairs can follow.
     */
    public static String urlBase      = "http://"+host+"/TrivialyGlobalRecords.php?t="
     +GenTrivia.SqlTableName+"&action=i&";
    public static String urlBaseForGetTrivias  = "http://"+host+"/TrivialyGetTrivias.php?action=g";
	
	String result = null;
	final HttpInsert thisActivity = this;
    /**
     * Created on the main thread that constructs the activity, so Runnables posted to it from the
     * worker thread, such as delayedFinish, run on that thread.
     */
    Handler mHandler = new Handler();

	public static int caller=0;   //0-records, 1 get trivias
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	
        // Only mobile and Wi-Fi count here; with any other network type the activity closes
        // without making a request.
        if(!conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() &&             
        !conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() ) 
        {
        	finish();    
        	
            return;
        }

    	performRequest();
		
	}
    
    private void performRequest() {

        ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
 
            // Runs on the worker thread inside client.execute and reads the whole body into the
            // shared result field before any UI work.
            public String handleResponse(HttpResponse response) {
 
                HttpEntity entity = response.getEntity();
                try {
                    result = inputStreamToString(entity.getContent());
                    
                 // Pass the response to the UI handler
                    Message m = new Message();
                    Bundle b = new Bundle();
                    b.putString("RESPONSE", result); 
                    m.setData(b);
                    // Only the UI thread may touch the dialog, so dismissal goes through handler
                    // instead of happening here.
                    handler.sendMessage(m); 
                
                } catch (IOException e)  {
                    Log.e("HttpInsert", " ", e);
                }
                Log.d("result2", result);
                
                
                // Example: caller 1 sends the body to GetTrivias, and caller 0 sends it to
                // Records.
                if(caller==0)
                {
                Records.AnsStringFromInsert = result;
                }
                else
                {
                GetTrivias.AnsStringFromInsert = result;
                }
                
                // Finish only after waiting 2 seconds

            	mHandler.postDelayed(delayedFinish,2000);   // 2000 mills
                return result;
            }        
        };
        
        if(caller==0)
        {
            // Shown on the UI thread before the worker starts, so the dialog already exists when
            // handler dismisses it.
            progressDialog = ProgressDialog.show(this, "Connecting . . .", "Requesting records" );
        }
        else
        {
            progressDialog = ProgressDialog.show(this, "Connecting . . .", "Requesting more trivias" );
        }
        
        // The request runs off the main thread because Android does not allow blocking network
        // calls there.
        Thread t = new Thread() {
    		public void run() {
    			try {
       
    				DefaultHttpClient client = new DefaultHttpClient(); 
    				HttpGet httpMethod = new HttpGet(url);
    				Log.d("url", url);


    				ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    		    	
    		        // Connectivity is checked again on the worker; if it has dropped, no request
    		        // is made and the activity simply closes after two seconds.
    		        if(!conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() &&             
    		        !conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() ) 
    		        {
            			mHandler.postDelayed(delayedFinish,2000);   // 2000 mills

    		        }
    		        else
    		        {
    		        	// Blocks until the response arrives; protocol and I/O failures are caught
    		        	// below and only logged.
    		        	client.execute(httpMethod, responseHandler);
    		        }
     

    			}
    			catch (ClientProtocolException e)  {
    				Log.e("LOGTAG", " ", e);
    			}
    			catch (IOException e)  {
    				Log.e("LOGTAG", " ", e);
    			}
    			catch (Exception e)  {
    				Log.e("Exception thread", " ", e);
    			}
    		}
    	};
    	t.start();

}
        	private final Handler handler = new Handler()  { 
    	    @Override 
    	    public void handleMessage(Message msg)  { 
    	    	progressDialog.dismiss(); 
          
    	    msg.getData().getString("RESPONSE");
    	    
            }
            
    	        };     

    	        private Runnable delayedFinish = new Runnable() {
        	        public void run() {
        	        	
        	 			finish();

        	        }                    
        	    };
   	

        /**
         * Reads line by line with the platform default charset and ends every line with \n, so
         * "a\r\nb" becomes "a\nb\n" and an empty stream gives "". Closing the reader also closes
         * is.
         */
        public static String inputStreamToString(InputStream is) throws IOException {
        	
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            
            StringBuilder sb = new StringBuilder();
 
            String line;  
            
            while ((line = br.readLine()) != null) {
            	sb.append(line+"\n");
            }
            br.close();
            
            return sb.toString();
        }
          
        
        public void ShowRecords()
        {
        	
			finish();

        	
        	
        }
        
};
