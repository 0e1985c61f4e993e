/*
 * Extends the item record with the container-only DIDL-Lite fields, each kept as the raw attribute
 * or element text the parser supplies. It inherits id, title, creator and the res entries.
 */
package standards.upnp.complextypes;

public class A_ARG_Type_Result_Container extends A_ARG_Type_Result_Item {

	/**
	 * Raw childCount attribute text is not converted to a number, so it may be null or
	 * non-numeric.
	 */
	protected String childCount;

	protected String searchable;

	protected String writeStatus;

	protected String storageUsed;
	
	protected String searchClass;
	
	protected String createClass;


	public void setChildCount(String childCount) {
		this.childCount = childCount;
	}

	public String getChildCount() {
		return this.childCount;
	}

	public void setSearchable(String searchable) {
		this.searchable = searchable;
	}

	public String getSearchable() {
		return searchable;
	}

	public void setStorageUsed(String storageUsed) {
		this.storageUsed = storageUsed;
	}

	public String getStorageUsed() {
		return storageUsed;
	}
	
	public void setWriteStatus(String writeStatus) {
		this.writeStatus = writeStatus;
	}

	public String getWriteStatus() {
		return writeStatus;
	}
	
	public void setSearchClass(String searchClass) {
		this.searchClass = searchClass;
	}

	public String getSearchClass() {
		return searchClass;
	}
	
	public void setCreateClass(String createClass) {
		this.createClass = createClass;
	}

	public String getCreateClass() {
		return createClass;
	}
	
	/**
	 * Prints the inherited fields and res entries under a container label; the container-only
	 * fields are not included.
	 */
	public String toString() {
		String out = "\nA_ARG_Type_Result_Container: id="+id+" parentID="+ parentID + " restricted="+restricted+" upnpclass="+upnpclass+" title="+title+" creator="+creator+" desc="+desc+"\n";
		for ( int i = 0; i < res.size(); i++) {
			out = out.concat(res.elementAt(i).toString());
		}
		return out;
	}


}
