package com.garridor.manager;

import android.os.Handler;
import android.os.Message;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.dto.MsgNoticeDto;
import com.garridor.dto.MsgNumDto;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MsgManager implements EventBroadcaster.LoginStateListener
{

	private static final String LOG_TAG = "MsgManager";

	private int msgNum = 0;

	long pollTime = 0;

	public void addListener( MsgListener l )
	{
		listeners.add( l );
	}

	public void removeListener( MsgListener l )
	{
		listeners.remove( l );
	}

	public static MsgManager getInstance()
	{
		if (instance == null)
		{
			instance = new MsgManager();
		}
		return instance;
	}

	/**
	 * 刷新消息数,这里会每次都向服务器查询一次
	 */
	public void refreshMsgNum()
	{
		LogUtil.info( LOG_TAG, "updateNewMsgNum...." );
		if( CurrentUserStore.getInstance().getCurrUserId() == 0l )
		{
			return;
		}
		requestUnreadInfo();
		postMsgNum( getUnreadCount() );
	}

	public void postMsgNum(int num)
	{
		XKApplication.postToUiThread( new MsgNumChangeTask( this, num ) );
	}

	/**
	 *
	 * @return 返回未读的消息总数
	 */
	public int getUnreadCount()
	{
		return XKApplication.getApp().getProcessWork().getDataStore().getUnreadTotal();
	}

	public void requestUnreadInfo()
	{
		LogUtil.info( LOG_TAG, "getNetUnreadInfo..." );
		MsgOptReq optReq = new MsgOptReq();
		optReq.reqType = 115001;
		optReq.resType = 215001;
		optReq.setOptType( MsgOptReq.OPT_TYPE_UNREAD );
		XKApplication.getApp().getProcessWork().postRequest( handler, optReq );
	}

	public int getMsgNum()
	{
		return msgNum;
	}

	public void resetMsgNum()
	{
		msgNum = 0;
		List<MsgListener> clone = new ArrayList<MsgListener>( listeners );
		for( MsgListener e : clone )
		{
			e.onMsgNumChange( msgNum );
		}
	}

	public void notifyMsgNum(int msgNum)
	{
		List<MsgListener> clone = new ArrayList<MsgListener>( listeners );
		for( MsgListener e : clone )
		{
			e.onMsgNumChange( msgNum );
		}
	}

	public void notifyFolderChanged( List<MsgUnreadInfo> folderInfo )
	{
		List<MsgListener> clone = new ArrayList<MsgListener>( listeners );
		for(MsgListener e : clone)
		{
			e.onMsgFolderChanged( folderInfo );
		}
	}

	private Timer timer;

	public void startTimer()
	{
		LogUtil.info( LOG_TAG, "startTimer..." );
		if( timer != null )
		{
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule( new MsgPollTask( this ), 3000, pollInterval );
	}

	public void stopTimer()
	{
		if( timer != null )
		{
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void onUserInfoChange()
	{
	}

	@Override
	public void onLogin()
	{
		refreshMsgNum();
		startTimer();
	}

	@Override
	public void onLogout()
	{
		stopTimer();
		resetMsgNum();
	}

	public MsgManager()
	{
		EventBroadcaster.getInstance().addLoginListener( this );
	}

	private ArrayList<MsgListener> listeners = new ArrayList<MsgListener>();

	private Handler handler = new MsgHandler();

	private static MsgManager instance;

	class MsgHandler extends Handler
	{
		String handlerName = "msg_manger" + System.currentTimeMillis();

		public String toString()
		{
			return handlerName;
		}

		@Override
		public void handleMessage( Message msg )
		{
			if( msg.what == 208002 )
			{
				if( msg.obj != null )
				{
					MsgNumDto dto = (MsgNumDto) msg.obj;
					//记录最新的消息数。
					msgNum = dto.getNum();
					List<MsgListener> clone = new ArrayList<MsgListener>( listeners );
					for( MsgListener e : clone )
					{
						e.onMsgNumChange( msgNum );
					}
				}
			}
			else if( msg.what == 215001 )
			{
				MsgOptRes res = (MsgOptRes) msg.obj;
				if( res.getRequest().callback != null )
				{
					res.getRequest().callback.onMsgOptResult( res );
				}
			}
		}
	}

	public interface MsgListener
	{

		/**
		 * 新消息数量已经改变，获取最新消息数
		 * @param num
		 */
		void onMsgNumChange(int num);

		void onMsgFolderChanged( List<MsgUnreadInfo> folderInfo );
	}

	public interface MsgOptCallback
	{

		void onMsgOptResult( MsgOptRes res );
	}

	public static class MsgOptReq extends UserProtocol.BaseReq
	{
		MsgOptCallback callback;

		public void setCallback( MsgOptCallback cb )
		{
			callback = cb;
		}

		public MsgOptCallback getCallback()
		{
			return callback;
		}

		private int optType = 0;

		public static final int OPT_TYPE_UNREAD = 101;

		public static final int OPT_TYPE_NOTICE = 102;

		public static final int OPT_TYPE_CONTENT = 103;

		public static final int OPT_TYPE_MARK = 201;

		public int getOptType()
		{
			return optType;
		}

		public void setOptType( int optType )
		{
			this.optType = optType;
		}

		private int msgType = 0;

		public int getMsgType()
		{
			return msgType;
		}

		public void setMsgType( int msgType )
		{
			this.msgType = msgType;
		}

		private int msgIndex = 0;

		public int getMsgIndex()
		{
			return msgIndex;
		}

		public void setMsgIndex( int msgIdx )
		{
			this.msgIndex = msgIdx;
		}

		private int readFolderType;

		public int getReadFolderType()
		{
			return this.readFolderType;
		}

		public void setReadFolderType( int folderType )
		{
			readFolderType = folderType;
		}

		public String toString()
		{
			return "MsgOptReq [optType=" + optType + ", read_folder_type=" + readFolderType + ", get_msg_type=" + msgType + ", msg_index=" + msgIndex + ", toString()="
			+ super.toString() + "]";
		}
	}

	public static class MsgOptRes extends UserProtocol.BaseRes
	{
		private List<MsgUnreadInfo> unreadInfos = new ArrayList<MsgUnreadInfo>();

		private List<MsgNoticeDto> notices = new ArrayList<MsgNoticeDto>();

		public MsgOptReq getRequest()
		{
			return (MsgOptReq) orignReq;
		}

		public List<MsgUnreadInfo> getUnreadInfos()
		{
			return unreadInfos;
		}

		public void setUnreadInfos( List<MsgUnreadInfo> uninfo )
		{
			unreadInfos = uninfo;
		}

		public List<MsgNoticeDto> getNotices()
		{
			return notices;
		}

		public void setNotices( List<MsgNoticeDto> noticeList )
		{
			notices = noticeList;
		}

		@Override
		public String toString()
		{
			return "MsgOptRes [msgUnreadInfoL=" + unreadInfos + ", msgContentL=" + notices + ", toString()=" + super.toString() + "]";
		}
	}

	public void sendRequest( MsgOptReq req )
	{
		XKApplication.getApp().getProcessWork().postRequest( handler, req );
	}

	int pollInterval = 3 * 60 * 1000;
}
