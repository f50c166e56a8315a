/*
 * Shows R.layout.main with the shared mymenu options menu, and pops a long toast when the menu is
 * prepared, when it is closed, or when an item with id 2 through 8 is picked.
 */
package com.qq.lottery;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * 
 * @description mymenu 测试menu
 *
 */
public class MyMenuDemo extends Activity {
	@Override
	public void onCreate(Bundle savedinstantstate ) {
		super.onCreate(savedinstantstate);
		super.setContentView(R.layout.main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.getMenuInflater().inflate(R.menu.mymenu,menu) ;
		return true ;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids 2 to 8 each show a toast, and any other id does nothing. Returning false lets the
		// system continue its normal handling.
		switch(item.getItemId()){
		case 2:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		case 3:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		case 4:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		case 5:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		case 6:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		case 7:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		case 8:
			Toast.makeText(this, 
					"",
					Toast.LENGTH_LONG).show() ;	break ;
		}
		return false ;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		Toast.makeText(this, 
				"",
				Toast.LENGTH_LONG).show() ;
	}

	/**
	 * Runs before each display of the menu, so this toast appears every time the menu opens;
	 * returning true lets the menu show.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Toast.makeText(this, 
				"",
				Toast.LENGTH_LONG).show() ;
		return true ;
	}
}
