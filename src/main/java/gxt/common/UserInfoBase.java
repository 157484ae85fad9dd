/*
 * Holds a user's profile, with helpers that turn sex and city codes into text.
 */
package gxt.common;

public class UserInfoBase {

	public int UID = 0;
	public int ParentUID = 0;
	public String UserName = null;
	public String Password = null;
	public String RealName = null;
	public short Sex = 0;
	public int State = -1;
	public int CityCode = 0;
	public String CorpName = null;
	public String DiskKeyNo = null;
	public String AgentTel = null;
	public int Tag = 0;

	public String getUserStateString() {
		return "未知";
	}

	public String getSexString() {
		// Sex 0 gives one label, and any other value gives the other.
		return Sex == 0 ? "男" : "女";
	}

	/**
	 * Returns null for an unknown code. When the city and province names are equal, only that name
	 * is returned; otherwise it is "province-city".
	 */
	public String getCityName() {
		String s = CityManage.CityCodeToCityName(CityCode);
		if (s == null)
			return null;
		else {
			String p = CityManage.CityCodeToProvinceName(CityCode);
			if (s.equals(p))
				return p;
			else
				return p + "-" + s;
		}
	}

	/**
	 * Copies the listed fields from source into this object; a null source leaves it unchanged.
	 */
	public void clone(UserInfoBase source) {
		if (source != null) {
			this.UID = source.UID;
			this.ParentUID = source.ParentUID;
			this.UserName = source.UserName;
			this.Password = source.Password;
			this.RealName = source.RealName;
			this.Sex = source.Sex;
			this.State = source.State;
			this.CityCode = source.CityCode;
			this.CorpName = source.CorpName;
			this.DiskKeyNo = source.DiskKeyNo;
			this.Tag = source.Tag;
		}
	}

}
