/*
 * Timer tick for message polling: with no logged-in user (id 0) it stops the manager's timer and
 * resets pollTime, otherwise it refreshes the message count.
 */
package com.garridor.manager;

import com.garridor.app.CurrentUserStore;

import java.util.TimerTask;

class MsgPollTask extends TimerTask
{

	final MsgManager manager;

	MsgPollTask(MsgManager msgManager) {
		this.manager = msgManager;
	}

	@Override
	public void run()
	{
		if( CurrentUserStore.getInstance().getCurrUserId() == 0l )
		{
			manager.stopTimer();
			manager.pollTime = 0;
		}
		else
		{
			manager.refreshMsgNum();
		}
	}
}
