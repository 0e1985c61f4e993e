/*
 * Collects the containers and items parsed from one DIDL-Lite result and keeps each list in the
 * order entries were added. It can also render them as text for display, with the containers first
 * and then the items.
 */
package standards.upnp.complextypes;

import java.util.Vector;

public class A_ARG_Type_Result {
	
	Vector containers = new Vector();
	Vector items = new Vector();
	
	public void addContainer(A_ARG_Type_Result_Container container){
		containers.add(container);
	}
	
	public void addItem(A_ARG_Type_Result_Item item){
		items.add(item);
	}

	/**
	 * Returns a new array sized to the current count, so changing the array does not change the
	 * stored list.
	 */
	public A_ARG_Type_Result_Container[] getContainers() {
		A_ARG_Type_Result_Container[] results = new A_ARG_Type_Result_Container[containers.size() ];
		containers.toArray(results);
		return results;
	}

	public A_ARG_Type_Result_Item[] getItems() {
		A_ARG_Type_Result_Item[] results = new A_ARG_Type_Result_Item[ items.size() ];
		items.toArray(results);
		return results;
	}
	
	public String toString() {
		String out = "A_ARG_Type_Result:\n";
		for ( int i = 0; i < containers.size(); i++) {
			out = out.concat(containers.elementAt(i).toString());
		}
		for ( int i = 0; i < items.size(); i++) {
			out = out.concat(items.elementAt(i).toString());
		}
		return out;
	}

}
