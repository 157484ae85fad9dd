/*
 * Holds login settings and a list of remembered name and password pairs, stored through MsgStream
 * in a file under the cache path. A static Config instance is created and loaded from the default
 * file when the class initializes. Finalizing any instance writes Config back. Save and Load share
 * one field order: user name, Base64 password, two flags and server index. A count then follows,
 * with an index, name and password group per entry.
 */
package gxt.idq;

import gxt.common.MsgBase;
import gxt.common.MsgCommon;
import gxt.common.MsgStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final public class PtConfig extends MsgBase {
	private static final String ConfigFileName = "config.data";

	public boolean AutoLogin = false;
	public boolean RememberUser = true;
	public String UserName = null;
	public String Password = null;
	public int SvrIndex = -1;

	public static PtConfig Config = null;

	static {
		Config = new PtConfig();
		Config.LoadFromFile(null);
	}

	/**
	 * Saves the shared Config, not necessarily this instance, whenever any PtConfig object is
	 * finalized.
	 */
	@Override
	protected void finalize() {
		if(Config!=null) 
		{
			Config.SaveToFile(null);
		}
		try {
			super.finalize();
		} catch (Throwable e) {
		}
	}

	@Override
	public void Save(MsgStream avOut) {
		// Resets to the start so the stream holds only this record.
		avOut.position = 0;
		WriteText(avOut, UserName);
		WriteText(avOut, MsgCommon.StrToBase64(Password));
		WriteBoolean(avOut, AutoLogin);
		WriteBoolean(avOut, RememberUser);
		WriteInt(avOut, SvrIndex);
		//save hisUserList
		WriteInt(avOut, hisUserList.size());
		if(hisUserList.size() > 0)
		{
			for(int index = 0; index<hisUserList.size(); index++)
			{
				HisUserRec rec = hisUserList.get(index);
				// Writing stops at the first entry whose name or password is empty, leaving that
				// entry and all later ones out.
				if(rec.name == null || rec.name.length() <= 0 || rec.pwd == null || rec.pwd.length() <= 0)
					return;
				// The running index lets Load detect where the stored sequence ends or breaks.
				WriteInt(avOut, index);
				WriteString(avOut, rec.name);
				WriteString(avOut, MsgCommon.StrToBase64(rec.pwd));
			}
		}
	}

	@Override
	public void Load(MsgStream avIn) {
		try {
			avIn.position = 0;
			UserName = ReadText(avIn);
			Password = MsgCommon.Base64ToStr(ReadText(avIn));
			AutoLogin = ReadBoolean(avIn);
			RememberUser = ReadBoolean(avIn);
			SvrIndex = ReadInt(avIn);
			//load hisUserList
			int count = ReadInt(avIn);
			// Entries are appended to the existing list, so calling Load twice on one object
			// duplicates them.
			if( count > 0 )
			{
				for(int index = 0; index < count; index++)
				{
					int idx = ReadInt(avIn);
					// Reading stops at the first index out of sequence or empty record, keeping
					// the entries read so far.
					if(idx != index)
						break;
					HisUserRec rec = new HisUserRec();
					rec.name = ReadString(avIn);
					rec.pwd = MsgCommon.Base64ToStr(ReadString(avIn));
					if(rec.name == null || rec.name.length() <= 0 || rec.pwd == null || rec.pwd.length() <= 0)
						break;
					hisUserList.add(rec);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void SaveToFile(String fname) {
		MsgStream msg = new MsgStream();
		this.Save(msg);
		try {
			// A null or empty name selects config.data in the cache path; write errors are
			// ignored.
			msg.SaveToFile((fname == null || fname.length() == 0) ? MsgCommon
					.getCachePath() + ConfigFileName : fname);
		} catch (IOException e) {
		
		}

	}

	public void LoadFromFile(String fname) {
		MsgStream msg = new MsgStream();
		try {
			msg.LoadFromFile((fname == null || fname.length() == 0) ? MsgCommon
					.getCachePath() + ConfigFileName : fname);
			Load(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static class HisUserRec
	{
		public String name;
		public String pwd;
	}
		
	public List<HisUserRec> hisUserList = new ArrayList<PtConfig.HisUserRec>(0);
	/**
	 * Empty arguments are ignored. An exact, case-sensitive name match only updates that entry's
	 * password and keeps its place; otherwise the pair is appended at the end.
	 */
	public void addToHisUserList(String name, String pwd)
	{
		if( name == null || name.length() <= 0 ||  pwd == null || pwd.length() <= 0 )
			return;
		for(int index = 0; index < hisUserList.size(); index++)
		{
			HisUserRec rec = hisUserList.get(index);
			if(rec.name.equals(name))
			{
				if(!rec.pwd.equals(pwd)){						
					rec.pwd = pwd;				
				}
				return;
			}			
		}
		HisUserRec rec = new HisUserRec();
		rec.name = name;
		rec.pwd = pwd;
		hisUserList.add(rec);
	}
	
	/**
	 * Removes only the first entry whose name matches exactly.
	 */
	public void removeFromHisUserList(String name)
	{
		if( name == null || name.length() <= 0)
			return;
		for(int index = 0; index < hisUserList.size(); index++)
		{
			HisUserRec rec = hisUserList.get(index);
			if(rec.name.equals(name))
			{
				hisUserList.remove(index);	
				return;
			}			
		}
	}
	
}
