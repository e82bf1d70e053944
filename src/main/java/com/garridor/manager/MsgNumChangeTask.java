/*
 * Runnable that passes its stored message count to MsgManager.notifyMsgNum when run.
 */
package com.garridor.manager;

class MsgNumChangeTask implements Runnable
{

	MsgNumChangeTask(MsgManager msgManager, int num) {
		this.manager = msgManager;
		this.num = num;
	}

	final MsgManager manager;
	final int num;

	@Override
	public void run()
	{
		manager.notifyMsgNum(num);
	}
}
