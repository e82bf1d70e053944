/*
 * Holds serializable message classes for a user-info exchange. GetUserInfoReq carries the
 * requested userId. GetUserInfoRes carries the returned BaseUserInfoDto on top of the result code
 * and sub-operation type it inherits from BaseRes. Because BaseRes is private, code outside this
 * class reaches those inherited fields only through a GetUserInfoRes.
 */
package com.garridor.db;

import com.garridor.dto.BaseUserInfoDto;

import java.io.Serializable;

/**
 * 关于用户信息的message
 */
public class UserInfoMessages {
	
	
	public static class GetUserInfoReq implements Serializable{

		/**
		 * Kept fixed so Java serialization still accepts an instance written earlier, as long as
		 * the fields stay compatible.
		 */
		private static final long serialVersionUID = 6779669310147785921L;
		
		private long userId;
		
		


		public long getUserId() {
			return userId;
		}


		public void setUserId(long userId) {
			this.userId = userId;
		}


		@Override
		public String toString() {
			return "getUserInfoReq [userid=" + userId + "]";
		}
		
	}
	
	
	public static class GetUserInfoRes extends BaseRes{
		
        private BaseUserInfoDto userInfo;       
		
		

		


		public BaseUserInfoDto getUserInfo() {
			return userInfo;
		}


		public void setUserInfo(BaseUserInfoDto userInfo) {
			this.userInfo = userInfo;
		}


		@Override
		public String toString(){
			// Puts BaseRes's resCode and subOptType text ahead of the user info.
			return super.toString()+"GetUserInfoRes [uInfo=" + userInfo +"]";
		}
	}
	
	/**
	 * Cannot be named outside UserInfoMessages, but its public getters and setters can still be
	 * called on a GetUserInfoRes.
	 */
	private static class BaseRes implements Serializable {

		private static final long serialVersionUID = -9018210702931249322L;
		private int resCode;   //rescode
		
		private int subOptType;
		
		/**
		 * @return the resCode
		 */
		public int getResCode() {
			return resCode;
		}

		/**
		 * @param resCode the resCode to set
		 */
		public void setResCode(int resCode) {
			this.resCode = resCode;
		}


		/**
		 * @return the subOptType
		 */
		public int getSubOptType() {
			return subOptType;
		}

		/**
		 * @param subOptType the subOptType to set
		 */
		public void setSubOptType(int subOptType) {
			this.subOptType = subOptType;
		}
    
		@Override
		public String toString() {
			return "baseRes [resCode=" + resCode
					+ ", subOptType=" + subOptType + "]";
		}
  	
	}


	
	
}
