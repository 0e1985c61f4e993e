/*
 * Holds one DIDL-Lite object's identifying attributes and metadata as raw strings, plus its res
 * entries in insertion order, and is the base type for containers. Setters overwrite, so a later
 * value replaces an earlier one.
 */
package standards.upnp.complextypes;

import java.util.Vector;

public class A_ARG_Type_Result_Item {

	protected String id;

	protected String parentID;

	protected String restricted;

	protected String upnpclass;

	protected String title;
	
	protected String creator;
	
	protected String desc;

	/**
	 * Res entries in the order addRes received them; subclasses print them too.
	 */
	protected Vector res = new Vector();
	

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getParentID() {
		return parentID;
	}

	public void setRestricted(String restricted) {
		this.restricted = restricted;
	}

	public String getRestricted() {
		return restricted;
	}

	public void setUpnpclass(String upnpclass) {
		this.upnpclass = upnpclass;
	}

	public String getUpnpclass() {
		return upnpclass;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreator() {
		return creator;
	}

	public void addRes(A_ARG_Type_Result_Res res){
		this.res.add(res);
	}
	
	/**
	 * Copies the entries into a new array sized to the current count, so an object with no res
	 * yields an empty array rather than null.
	 */
	public A_ARG_Type_Result_Res[] getRes(){
		A_ARG_Type_Result_Res[] ress = new A_ARG_Type_Result_Res[res.size()];
		res.toArray(ress);
		return ress;
	}
	
	public String toString() {
		String out = "\nA_ARG_Type_Result_Item: id="+id+" parentID="+ parentID + " restricted="+restricted+" upnpclass="+upnpclass+" title="+title+" creator="+creator+" desc="+desc+"\n";
		for ( int i = 0; i < res.size(); i++) {
			out = out.concat(res.elementAt(i).toString());
		}
		return out;
	}
		
	
}
