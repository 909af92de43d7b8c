/*
 * Shows the about layout and closes when either the content view or the OK button is tapped, since
 * both share one onClick that only calls finish.
 */
package org.Obtaren.Philippine_Destinations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class About extends Activity implements View.OnClickListener {

	Button vb;
	View about_Button;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		about_Button = findViewById(R.id.about_content);
		about_Button.setOnClickListener(this);
		about_Button = findViewById(R.id.about_ok);
		about_Button.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		finish();
	
	}

}
