/*
 * Caches whether the current user's xk id is in a fixed set; the first isSpecialUser call computes
 * it and registers a login listener that recomputes it on each later login.
 */
package com.garridor.manager;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;

public class SpecialAccountChecker {

	static boolean specialUser = false;

	static boolean checked = false;

	static void checkSpecialUser()
	{
		long uid = CurrentUserStore.getInstance().getCurrUinfo().getXk_id();
		specialUser = false;
		if( uid == 10017
				|| uid == 10007
				|| uid == 10000
				|| uid == 10001
				|| uid == 100017
				|| uid == 110159
				|| uid == 10008
				|| uid == 691023
				|| uid == 733153
				|| uid == 10011
				)
		{
			specialUser = true;
		}
	}

	public static boolean isSpecialUser()
	{
		if ( !checked )
		{
			// Set before the check so the listener is registered only once.
			checked = true;
			checkSpecialUser();
			EventBroadcaster.getInstance().addLoginListener( new SpecialAccountLoginListener() );
		}
		return specialUser;
	}

	public static void setSpecialUser( boolean b )
	{
	}
}
