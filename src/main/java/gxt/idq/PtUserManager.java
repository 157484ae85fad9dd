/*
 * Runs the client's account requests against a fixed list of three service hosts: login,
 * vehicle-licence and driver-licence check submissions, ID card verification, check detail and
 * list retrieval, and deletion of pending checks. Each nested class extends PtRequestObj and
 * overrides Execute, which builds its parameters, sends them through the shared get or post
 * helper, and then either sets ResultCode to rq_OK or calls ResponseError. Login picks a host
 * index and, on success, records it with the host name in a UserInfoRec. The other requests read
 * the user name, svrSite and sIndex from PtUser.User.Info, so they need a record filled in that
 * way. get and post store the host they used in the static httpSite and retry once on another host
 * when the first reply is empty.
 */
package gxt.idq;

import android.text.Html;

import gxt.IDQClient.R;
import gxt.IDQClient.ui_Check_XSZ_Result;
import gxt.common.CityInfoEx;
import gxt.common.MsgCommon;
import gxt.common.MsgResponseCode;
import gxt.common.PtRequestObj;
import gxt.common.YxdHttp;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PtUserManager {
	/**
	 * Host last used by get or post, shared by every request; PtCheckIDCard reads it to fetch the
	 * photo from the host that answered.
	 */
	private static String		httpSite = null;
	/**
	 * Slots in order: host, URL-encoded user name, URL-encoded password.
	 */
	private static final String	loginURL = "http://%s/service/LoginCard.asp?username=%s&password=%s";
	private static final String	sNoResult = "无返回值";
	
	/**
	 * Each list URL has a host slot and a user slot, which get fills from the record's svrSite and
	 * UserName.
	 */
	private static final String		listCarCheckOKURL = "http://%s/query/ListCarCheckOK.asp?username=%s";
	private static final String		listCarCheckURL = "http://%s/query/ListCarCheck.asp?username=%s";
	private static final String		listDriverCheckOKURL = "http://%s/query/ListDriverCheckok.asp?username=%s";
	private static final String		listDriverCheckURL = "http://%s/query/ListDriverCheck.asp?username=%s";
	/**
	 * Slots are host and record id; PtDeleteWaitCheckXSZ fills the id first and leaves the host
	 * slot for get.
	 */
	private static final String		delCarCheckURL = "http://%s/query/DelCarCheck.asp?id=%s";
	private static final String		delDriverCheckURL = "http://%s/query/DelDriverCheck.asp?id=%s";
	  
	/**
	 * Positions in this array are the sIndex values kept in UserInfoRec; GetCheckURL clamps to
	 * 0..2, matching its three entries.
	 */
	private static final String[] SvrURLs = new String[] {"client.idq-service.example", "wt.idq-service.example", "dx.idq-service.example"};
  
	public static class PtExecLogin extends PtRequestObj {
		public String			UserName;
		public String			Password;
		public PtUser.UserInfoRec		Info = new PtUser.UserInfoRec();
		/**
		 * 0 means use the configured server index; any other value n selects entry n-1 directly,
		 * so valid values run from 0 to the array length.
		 */
		public int				flag;
		
		@Override
		protected void Execute() {
			
			if (flag == 0) {
				// An out-of-range configured index becomes -1, which matches no host, so the
				// fallback loop below may try every entry.
				if (PtConfig.Config.SvrIndex < 0 || PtConfig.Config.SvrIndex >= SvrURLs.length) 
					Info.sIndex = -1;
				else {
					Info.sIndex = PtConfig.Config.SvrIndex;
					Info.svrAddress = YxdHttp.DomainNameToAddr(SvrURLs[Info.sIndex]);
				}
			} else {
				Info.sIndex = flag - 1;
				Info.svrAddress = YxdHttp.DomainNameToAddr(SvrURLs[Info.sIndex]);
			}

			// Tries the other hosts in array order and keeps the first that resolves; for example,
			// if sIndex 0 fails and host 1 also fails but host 2 resolves, sIndex ends as 2.
			if (Info.svrAddress == null || Info.svrAddress.length() == 0) {		// sIndex无效或DNS解析失败
				for (int index = 0; index < SvrURLs.length; index++)
					if (index == Info.sIndex) continue;
					else {
						Info.svrAddress = YxdHttp.DomainNameToAddr(SvrURLs[index]);
						if (Info.svrAddress != null && Info.svrAddress.length() > 0) {
							Info.sIndex = index;
							break;
						}
					}
			}
			if (Info.svrAddress != null && Info.svrAddress.length() != 0) {
				try {
					// get() formats the url once more, so its % signs are doubled here.
					byte[] bytes = get(this, Info, String.format(loginURL, SvrURLs[Info.sIndex], URLEncoder.encode(UserName, "UTF-8"), URLEncoder.encode(Password, "UTF-8")).replace("%", "%%"));
					if (bytes == null) {
						ResponseError(sNoResult);
						return;
					}
					ResultContent = new String(bytes);
					// Success requires the reply to start with exactly "OK"; the following
					// CRLF-separated lines hold two point counts, each defaulting to 0 when
					// unparsable. For "OK\r\n15\r\n3", tvPoints is 15 and tvPoints2 is 3.
					if (ResultContent.indexOf("OK") == 0) {
						String[] strList = ResultContent.split("\\r\\n");
						if (strList.length > 1)
							Info.tvPoints =  MsgCommon.strToInt(strList[1], 0);
						if (strList.length > 2)
							Info.tvPoints2 =  MsgCommon.strToInt(strList[2], 0);
               			// svrSite is set only on success; it is the host that later get and post
               			// calls format into their URLs.
               			Info.svrSite = SvrURLs[Info.sIndex]; 
						ResultCode = MsgResponseCode.rq_OK.getIndex();
					} else {
						// The error reply may be HTML, so it is reduced to plain text before being
						// reported.
						ResultContent = Html.fromHtml(ResultContent).toString();
						ResponseError(ResultContent);					}
				} catch (IOException e) {
					ResponseError(e.getMessage());
				}
			} else
				ResponseError("DNS解析失败");
		}
	}
	
  	/**
  	 * Submits a vehicle licence check whose region code comes from the first character of the
  	 * plate via getProvinceCode.
  	 */
  	public static class PtCheckXSZ extends PtRequestObj {
  		private static final String		url = "http://%s/query/SendCarCheck.asp";
  		public String	CarNo;
		public String	FDJY;
		public String	CarType;
		public String	CJY4B;
		
		@Override
		protected void Execute() {
		
			// With no user record it returns without setting a result or an error.
			if (PtUser.User.Info == null) return;
			
			try {
				String pcode = getProvinceCode(CarNo);
				// The checksum covers the user name, the region code joined to the plate, and the
				// two remaining fields, and is sent uppercased.
				String crc128 = PtLibrary.CRC128(PtUser.User.Info.UserName, pcode + CarNo, FDJY + CJY4B);
				
			    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			    nameValuePair.add(new ReqParams("username", PtUser.User.Info.UserName));
			    nameValuePair.add(new ReqParams("CRC", crc128.toUpperCase()));
			    nameValuePair.add(new ReqParams("diqu", pcode));
			    nameValuePair.add(new ReqParams("chepai", CarNo));
			    nameValuePair.add(new ReqParams("fadong", FDJY));
			    nameValuePair.add(new ReqParams("shibie", CJY4B));			    
			    nameValuePair.add(new ReqParams("carType", CarType));			   
			    
				ResultContent = post(this, url, nameValuePair);
				if (ResultContent != null && ResultContent.length() != 0) {
					// The OK prefix is matched case-insensitively here, unlike the exact test in
					// login.
					if (ResultContent.toUpperCase().indexOf("OK") == 0) 
						ResultCode = MsgResponseCode.rq_OK.getIndex();
					else {
						ResultContent = Html.fromHtml(ResultContent).toString();
						ResponseError(ResultContent);
					}
				} else
					ResponseError(sNoResult);
			} catch (Exception e) {
		    	ResponseError(e.getMessage());
		    }
		}
 	}
  	
   	public static class PtCheckJSZ extends PtRequestObj {
  		private static final String		url = "http://%s/query/SendDriverCheck.asp";
  		public String	IDCard;
		public String	Name;
		public int	code;
		
		@Override
		protected void Execute() {
			if (PtUser.User.Info == null) return;

			try {
				// code is concatenated before IDCard in the checksum input, so code 11 and IDCard
				// "X" give "11X"; it is also sent on its own as diqu.
				String crc128 = PtLibrary.CRC128(PtUser.User.Info.UserName, code + IDCard, Name);
				
			    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			    nameValuePair.add(new ReqParams("username", PtUser.User.Info.UserName));
			    nameValuePair.add(new ReqParams("CRC", crc128.toUpperCase()));
			    nameValuePair.add(new ReqParams("diqu", String.valueOf(code)));
			    nameValuePair.add(new ReqParams("hao", IDCard));
			    nameValuePair.add(new ReqParams("name", Name));
			    
				ResultContent = post(this, url, nameValuePair);
				if (ResultContent != null && ResultContent.length() != 0) {
					if (ResultContent.toUpperCase().indexOf("OK") == 0) 
						ResultCode = MsgResponseCode.rq_OK.getIndex();
					else {
						ResultContent = Html.fromHtml(ResultContent).toString();
						ResponseError(ResultContent);
					}
				} else
					ResponseError(sNoResult);
			} catch (Exception e) {
				ResponseError(e.getMessage());
			}
		}
  	}
  	
  	/**
  	 * The reply's first line must equal OK ignoring case, and the second line is a two-character
  	 * status; only status "03" fills rec with name, photo, gender, birthday and address.
  	 */
  	public static class PtCheckIDCard extends PtRequestObj {
		private static final String	imgurl = "http://%s/sms/getpic.asp?id=%s";
		private static final String	url = "http://%s/sms/QueryIdCardForSoftware.asp";
		public String	IDCard;
 		public String	Name;

 		public PtUser.IDCardRec		rec = null;

	    /**
	     * Tests the lowest bit, so it also gives the right answer for negative values.
	     */
	    private boolean isOdd(int val) {
	        if ((val & 0x01) != 0) return true;
	        return false;
	    }
	  		
		@Override
		protected void Execute() {
			
			if (PtUser.User.Info == null) return;
			try {
				String crc128 = PtLibrary.CRC128(PtUser.User.Info.UserName, IDCard, Name);
				
			    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			    nameValuePair.add(new ReqParams("username", PtUser.User.Info.UserName));
			    nameValuePair.add(new ReqParams("Card_ID", IDCard));
			    nameValuePair.add(new ReqParams("Card_Name", Name));
			    nameValuePair.add(new ReqParams("CRC", crc128.toUpperCase()));
			    
			    ResultContent = post(this, url, nameValuePair);
				if (ResultContent != null && ResultContent.length() != 0) {
					String[] strList = ResultContent.split("\\r\\n");
					if (!strList[0].equalsIgnoreCase("OK")) {
						ResultContent = Html.fromHtml(ResultContent).toString();
						ResponseError(ResultContent);					
					} else {
						// A status other than the three known ones leaves ResultContent as the raw
						// reply but still reports rq_OK.
						if (strList[1].equals("01"))
							ResultContent = "验证完成：身份证号码不存在";
						else if (strList[1].equals("02"))
							ResultContent = "验证完成：身份证号码与姓名不匹配";
						else if (strList[1].equals("03")) {
							ResultContent = "验证完成：身份证号码与姓名符合";
							if (rec == null) rec = new PtUser.IDCardRec();
							rec.id = IDCard;
							rec.name = Name;
							// httpSite was set by the post call above, so the photo comes from
							// whichever host answered the query.
							rec.icon = YxdHttp.getHttpBitmap(String.format(imgurl, httpSite, IDCard));
        	            	
                	    	// 出生日期： 2001年01月01日
                	    	// 性别： 男
                	    	// 住址： 省或直辖市 + 市 + 市辖区或附属县
                	    	// 
                	    	// 18位证	前6位行政编码 + 8位出生日期，第17位奇数为男
                	    	// 15位证	前6位行政编码 + 6位出生日期，第15位奇数为男
        	            	
					    	if (IDCard.length() == 15) {
					    		// In a 15-digit number the 15th digit (index 14) gives gender, and
					    		// an unparsable digit becomes 0, giving the even branch. The
					    		// birthday takes digits 6 to 11 with "19" prefixed, so digits
					    		// 850312 become year 1985, month 03, day 12.
					    		if (isOdd(MsgCommon.strToInt(IDCard.substring(14, 15), 0)))
					    			rec.xb = "男";
					    		else
					    			rec.xb = "女";
					    		rec.birthday = "19" + IDCard.substring(6, 8) + "年" + 
                	    			(IDCard.substring(8, 10)) + "月" +
                	    			(IDCard.substring(10, 12)) + "日";
					    	} else if (IDCard.length() == 18) {
					    		// In an 18-digit number the gender digit is index 16, and the
					    		// birthday is digits 6 to 13. Any other length leaves xb and
					    		// birthday unset.
					    		if (isOdd(MsgCommon.strToInt(IDCard.substring(16, 17), 0)))
					    			rec.xb = "男";
					    		else
					    			rec.xb = "女";
					    		rec.birthday = IDCard.substring(6, 10) + "年" + 
                	    			(IDCard.substring(10, 12)) + "月" +
                	    			(IDCard.substring(12, 14)) + "日";
					    	}

                	    	// 省：xx0000  市：xxxx00  县区：xxxxxx
        	            	String idcard = getIDC(IDCard.substring(0, 2) + "0000");
        	            	// Lookup keys pad the code with zeros to six digits: two digits plus
        	            	// "0000" for the province, four digits plus "00" for the city, and all
        	            	// six digits for the county.
        	            	String idcard2 =  getIDC(IDCard.substring(0, 4) + "00");
        	            	String idcard3 = getIDC(IDCard.substring(0, 6));
        	            	
        	            	// Repeated names are blanked so the address does not repeat itself: a
        	            	// county equal to its city is dropped, then a city equal to its
        	            	// province is dropped.
        	            	if (idcard3 != null && idcard3.equals(idcard2)) idcard3 = "";
        	            	if (idcard2 != null && idcard2.equals(idcard)) idcard2 = "";
        	            	// When a county name exists, a city-level name equal to either of the
        	            	// two listed strings is dropped as well.
        	            	if (idcard3 != null && idcard3.length() > 0 && 
        	            			idcard2 != null && (idcard2.equals("市辖区") || idcard2.equals("附属县"))) 
        	            		idcard2 = "";
        	            	// Any level may be an empty string because getIDC returns "" when
        	            	// nothing matches.
        	            	rec.addr = idcard + idcard2 + idcard3;
						}
						ResultCode = MsgResponseCode.rq_OK.getIndex();
					}
				} else
					ResponseError(sNoResult);
			} catch (Exception e) {
				ResponseError(e.getMessage());
			}
		}	  		
  	}
  	
  	/**
  	 * Picks a string-array resource by the first digit of the code and returns the text from index
  	 * 7 of the first entry that starts with the key. It returns "" when the first digit is outside
  	 * 1 to 7 or no entry matches, and it needs PtUser.User.context.
  	 */
  	protected static String getIDC(String key) {
  		int	arrayID = 0;
  		switch (key.charAt(0)) {
  		case '1':
			arrayID = R.array.idclist_1;
			break;
  		case '2':
			arrayID = R.array.idclist_2;
			break;
  		case '3':
			arrayID = R.array.idclist_3;
			break;
  		case '4':
			arrayID = R.array.idclist_4;
			break;
  		case '5':
			arrayID = R.array.idclist_5;
			break;
  		case '6':
			arrayID = R.array.idclist_6;
			break;
  		case '7':
			arrayID = R.array.idclist_7;
			break;
  		}
  		// Android resource ids are never 0, so 0 here can only mean the first digit matched no
  		// case.
  		if (arrayID == 0) return "";
  		String[] strList = PtUser.User.context.getResources().getStringArray(arrayID);
  		if (strList != null && strList.length != 0) {
			for (int m = 0; m < strList.length; m++)
				if (strList[m].indexOf(key) == 0) 
					return strList[m].substring(7);
  		}
  		return "";
  	}
  	
  	/**
  	 * The reply is a fixed sequence of CRLF-separated lines mapped onto rec fields; when trailing
  	 * lines are missing, those fields are left unset.
  	 */
  	public static class PtCheckGetXSZInfo  extends PtRequestObj {
  		private static final String		url = "http://%s/query/ShowCarCheck.asp";
  		public String		name;
  		public String		id;
  		public PtUser.XSZInfoRec	rec = null;
  		
		@Override
		protected void Execute() {
			
			try {
				String crc128 = PtLibrary.CRC128(PtUser.User.Info.UserName, id, "CRC_SALT_PLACEHOLDER");
				
			    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			    nameValuePair.add(new ReqParams("username", PtUser.User.Info.UserName));
			    nameValuePair.add(new ReqParams("chepai", name));
			    nameValuePair.add(new ReqParams("id", id));
			    nameValuePair.add(new ReqParams("CRC", crc128.toUpperCase()));
			    
			    ResultContent = post(this, url, nameValuePair);
				if (ResultContent != null && ResultContent.length() != 0) {
					String[] strList = ResultContent.split("\\r\\n");
					int count = strList.length;
					if (count > 0) {
						rec = new PtUser.XSZInfoRec();
						rec.chepai = strList[0];
					} else
						ResponseError(ResultContent);
					if (count > 1) rec.ndate = strList[1];
					if (count > 2) rec.xinghao = strList[2];
					if (count > 3) rec.chezu = strList[3];
					if (count > 5) rec.sdate = strList[5];
					if (count > 6) rec.idate = strList[6];
					if (count > 7) rec.color = strList[7];
					if (count > 8) rec.cdate = strList[8];
					if (count > 4) {
						if (rec.color == null || rec.color.length() == 0)
							rec.color = "-/" + strList[4];
						else
							rec.color = rec.color + "/" + strList[4];
					}
					ResultCode = MsgResponseCode.rq_OK.getIndex();
				} else
					ResponseError(sNoResult);
			} catch (Exception e) {
				ResponseError(e.getMessage());
			}
		}
  	}
  	
  	public static class PtCheckGetJSZInfo extends PtRequestObj {
  		private static final String		url = "http://%s/query/ShowDriverCheck.asp";
 		public String		name;
  		public String		id;
  		public PtUser.JSZInfoRec	rec = null;
		    
		@Override
		protected void Execute() {
			
			try {
				String crc128 = PtLibrary.CRC128(PtUser.User.Info.UserName, id, "CRC_SALT_PLACEHOLDER");
				
			    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			    nameValuePair.add(new ReqParams("username", PtUser.User.Info.UserName));
			    nameValuePair.add(new ReqParams("chepai", name));
			    nameValuePair.add(new ReqParams("id", id));
			    nameValuePair.add(new ReqParams("CRC", crc128.toUpperCase()));
			    
			    ResultContent = post(this, url, nameValuePair);
				if (ResultContent != null && ResultContent.length() != 0) {
					String[] strList = ResultContent.split("\\r\\n");
					int count = strList.length;
					if (count > 0) {
						rec = new PtUser.JSZInfoRec();
						rec.idcard = strList[0];
					} else
						ResponseError(ResultContent);
					
					if (count > 1) rec.name = strList[1];
					if (count > 2) rec.dano = strList[2];
					if (count > 3) rec.fzjg = strList[3];
					if (count > 4) rec.yxq = strList[4];
					if (count > 5) rec.idate = strList[5];
					if (count > 6) rec.zjcx = strList[6];
					if (count > 7) rec.icon = strList[7];
					if (count > 8) rec.state = strList[8];			  	
					if (count > 9) rec.diqu = strList[9];
					if (count > 10) rec.cdate = strList[10];
					
					// The photo reference is kept only when it starts with "http:", in any letter
					// case; otherwise it is cleared to null.
					if (rec.icon != null && rec.icon.toLowerCase().indexOf("http:") != 0)
						rec.icon = null;
  					
					ResultCode = MsgResponseCode.rq_OK.getIndex();
				} else
					ResponseError(sNoResult);
			} catch (Exception e) {
				ResponseError(e.getMessage());
			}
		}
  	}
  	
  	/**
  	 * Downloads a check list as XML and turns each element that carries a chepai attribute into a
  	 * ListItem; flag 0 selects the approved list and any other value the pending list.
  	 */
  	public static class PtCheckRefreshXSZ extends PtRequestObj {

		public ArrayList<ui_Check_XSZ_Result.ListItem>  list = null;
	  	protected void AddItem(XmlPullParser xpp) {
	    	String s = xpp.getAttributeValue(null, "chepai");
	    	if (s != null) {
	    		ui_Check_XSZ_Result.ListItem item = new ui_Check_XSZ_Result.ListItem();
	    		item.carno = s;
		    	item.state = xpp.getAttributeValue(null, "resume");
		    	item.id = xpp.getAttributeValue(null, "id");
		    	item.mins = MsgCommon.strToInt(xpp.getAttributeValue(null, "mins"), 0);
		    	// An item is marked true when it is on the approved list or has been pending for
		    	// more than 10 minutes.
		    	item.more = (flag == 0) ||		// 审核通过
		    				item.mins > 10;		// 审核超过10分钟
		    	list.add(item);
	    	}
	    }
  		
  		public int	flag;
		protected String getUrl() {
  			if (flag == 0) return listCarCheckOKURL;
  			return listCarCheckURL;
  		}
		
		@Override
		protected void Execute() {
			try {
				String url = getUrl();
				byte[] bytes = get(this, PtUser.User.Info, url);
				
				// Replies shorter than 6 bytes are treated the same as no reply.
				if (bytes == null || bytes.length < 6) {
					ResponseError(sNoResult);
					return;
				}
				String xml = getXMLString(bytes);
				StringReader sr = new StringReader(xml);

				// A leading CRLF is skipped so that parsing starts at the XML declaration, which
				// must come first in the document.
				if (bytes[0] == 13 && bytes[1] == 10) 
					sr.skip(2);
				
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
					
				XmlPullParser xpp = factory.newPullParser();			
				xpp.setInput(sr);
					
				int eventType = xpp.getEventType();
				for (; eventType != XmlPullParser.END_DOCUMENT ; eventType = xpp.next()) {
				  switch (eventType) {
				  case XmlPullParser.START_DOCUMENT:
	        		// The list is created at START_DOCUMENT, before any START_TAG, so AddItem
	        		// always has a list to add to; a document with no matching elements yields an
	        		// empty list.
	        		list = new ArrayList<ui_Check_XSZ_Result.ListItem>(0);
				  	break;
	        		                                                   
				  case XmlPullParser.START_TAG:
					  // Every start tag is offered to AddItem, which ignores tags without a chepai
					  // attribute, such as the root element.
					  AddItem(xpp);
					  break;
				                                                                 
				  case XmlPullParser.END_TAG:
				  	break;
				  }
				}
				ResultCode = MsgResponseCode.rq_OK.getIndex();	
			} catch (Exception e) {
		    	ResponseError(e.getMessage());
			}
		}

  	}

  	/**
  	 * Shares all of the parsing and differs only in which list URL it requests.
  	 */
  	public static class PtCheckRefreshJSZ extends PtCheckRefreshXSZ {
  		
		@Override
		protected String getUrl() {
  			if (flag == 0) return listDriverCheckOKURL;
  			return listDriverCheckURL;
  		}
  	}
  	
  	public static class PtDeleteWaitCheckXSZ extends PtRequestObj {
  		
  		public String	id;
		protected String getUrl() {
			return delCarCheckURL;
		}
		
		@Override
		protected void Execute() {
			try {
				// 先填入id，保留站点占位符
	      	    byte[] bytes = get(this, PtUser.User.Info, String.format(getUrl(), "%s", id));
	      	    
				if (bytes == null || bytes.length < 6) {
					ResponseError(sNoResult);
					return;
				}
	    	    // The reply is decoded as GB2312, and success is detected by a marker word
	    	    // appearing anywhere in it, not as a prefix.
	    	    ResultContent = new String(bytes, "GB2312");
				if (ResultContent.indexOf("成功") >= 0)
					ResultCode = MsgResponseCode.rq_OK.getIndex();
				else {
					ResultContent = Html.fromHtml(ResultContent).toString();
					ResponseError(ResultContent);					
				}
			} catch (Exception e) {
		    	ResponseError(e.getMessage());
			}
		}
  	}

  	public static class PtDeleteWaitCheckJSZ extends PtDeleteWaitCheckXSZ {
		@Override
		protected String getUrl() {
			return delDriverCheckURL;
		}
  	}

	/**
	 * Returns the text after the first comma of the first CityInfoEx.mcCardCode entry that starts
	 * with the plate's first character, or null when no entry matches. An empty plate makes
	 * substring throw.
	 */
	private static String getProvinceCode(String carNo) {
		String pc = carNo.substring(0, 1);
		String lt = null;
		String[] ltList = CityInfoEx.mcCardCode;
		
		for (int m = 0; m < ltList.length; m ++) 
			if (ltList[m].indexOf(pc) == 0) {
				lt = ltList[m].substring(ltList[m].indexOf(",") + 1);
				return lt;
			}
		
		return lt;
	}
	
    /**
     * Clamps the index to 0..2, so sIndex + 1 = 3 becomes 2. It returns the host name, not the
     * resolved address, of the first entry that resolves, trying index first and then the others
     * in order. If none resolves it still returns SvrURLs[index], so the result is a host name in
     * every case.
     */
    protected static String GetCheckURL(int index) {
  		if (index < 0) index = 0;
  		if (index > 2) index = 2;

      	String site = YxdHttp.DomainNameToAddr(SvrURLs[index]);
    	if (site == null || site.length() == 0) {
        	for (int m = 0; m < 3; m++)
        		if (m != index) {
        	      	site = YxdHttp.DomainNameToAddr(SvrURLs[m]);
        	    	if (site != null && site.length() > 0) {
        	    	  index = m;
        	    	  break;
        	    	}
        		}
    	}
		return SvrURLs[index];
    }

	/**
	 * Sends the form as GB2312 to svrSite and, on a null or empty reply, retries once on the host
	 * from GetCheckURL(sIndex + 1). Returns the converted reply, which may still be null or empty
	 * after the retry.
	 */
	protected static String post(PtRequestObj sender, String url, List<NameValuePair> nameValuePair) throws UnsupportedEncodingException {
		
		httpSite = PtUser.User.Info.svrSite;
		String result = YxdHttp.httpPost(String.format(url, httpSite), nameValuePair, "GB2312");
		// ISO-8859-1 maps each character below 256 to one byte, so the reply text is turned back
		// into bytes before PascalStrByteToStr converts them.
		if (result != null) result = MsgCommon.PascalStrByteToStr(result.getBytes("ISO-8859-1"));
		if (result == null || result.length() == 0) {
			httpSite = GetCheckURL(PtUser.User.Info.sIndex + 1);
			if (httpSite == null || httpSite.length() == 0) {
				sender.ResponseError("网络连接不可用");
				return null;
			}
			result = YxdHttp.httpPost(String.format(url, httpSite), nameValuePair, "GB2312");
			if (result != null) result = MsgCommon.PascalStrByteToStr(result.getBytes("ISO-8859-1"));
		}
		return result;
	}

	/**
	 * The URL must have a host slot and may have a user slot, filled from info in that order; an
	 * empty reply gets one retry on the host after sIndex. Throws IOException only from the
	 * transfer, and returns null when info is null.
	 */
	protected static byte[] get(PtRequestObj sender, PtUser.UserInfoRec info, String url) throws IOException {
		if (info == null) return null;
		
		httpSite = info.svrSite;
		byte[] bytes =  YxdHttp.HttpGetBytes(String.format(url, httpSite, info.UserName));
		if (bytes == null || bytes.length == 0) {
			httpSite = GetCheckURL(info.sIndex + 1);
			if (httpSite == null || httpSite.length() == 0) {
				sender.ResponseError("网络连接不可用");
				return null;
			}
			bytes = YxdHttp.HttpGetBytes(String.format(url, httpSite, info.UserName));
		}
		return bytes;
	}
	
	/**
	 * Minimal name/value pair for form posts, fixed at construction.
	 */
	private static class ReqParams implements NameValuePair {
		
		private String	name; 
		private String	value;
		
		public ReqParams(String name, String value) {
			this.name= name;
			this.value = value;
		}
		
		public String getName() {
			return name;
		}
	
		public String getValue() {
			return value;
		}
	}
	
    /**
     * Decodes once with the platform default charset to find an encoding declaration, then decodes
     * the bytes again with that charset. For encoding="gb2312", skipping past the opening quote
     * and cutting at the next double quote gives gb2312.
     */
    public static String getXMLString(byte[] bytes) throws UnsupportedEncodingException {
    	String encoding = "";
    	
        String xml = new String(bytes);
        if (xml == null) return xml;
        
        int n = xml.toLowerCase().indexOf("encoding=");
        if (n > 0) {
        	encoding = xml.substring(n + "encoding=".length() + 1);
        	n = encoding.indexOf("\"");
        	encoding = encoding.substring(0, n);
        	xml = new String(bytes, encoding);
        }
        
        return xml;
    }
}
