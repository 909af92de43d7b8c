/*
 * Asks for a player name and country and stores them in the static Records.name and
 * Records.country, using "---" in place of an empty entry. It then raises both Records record
 * flags and closes.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class GetName extends Activity implements View.OnClickListener {

	Button vb;
	View okButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.getname);
		
		okButton = findViewById(R.id.getname_ok);
		okButton.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		
        EditText et = (EditText) findViewById(R.id.EditText01);
        Records.name = et.getText().toString();
        
        EditText et2 = (EditText) findViewById(R.id.EditText02);
        Records.country = et2.getText().toString();
        
        // Only an exactly empty string is replaced; input made only of spaces is kept as typed.
        if(Records.name.compareTo("")==0)
        	Records.name = "---";
        if(Records.country.compareTo("")==0)
        	Records.country = "---";
    	// Both flags are set after the values, so code that checks them finds name and country
    	// already filled.
    	Records.isRecord = true;
    	Records.isRecord2 = true;
                
		finish();
	
	}

}
