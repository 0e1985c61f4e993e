/*
 * Describes one media resource of an item or container: its protocolInfo, size, duration and
 * resolution attributes and a URI taken from the element text. All values stay as unparsed strings
 * and are null until set.
 */
package standards.upnp.complextypes;

public class A_ARG_Type_Result_Res {
	protected String protocolInfo;

	/**
	 * Size text is kept as given, for example "9983488"; no numeric conversion happens, so
	 * non-numeric input is stored unchanged.
	 */
	protected String size;

	protected String duration;

	protected String resolution;
	
	/**
	 * Filled from the trimmed text content of the res element rather than from an attribute.
	 */
	protected String URI;
	
	public void setProtocolInfo(String protocolInfo) {
		this.protocolInfo = protocolInfo;
	}

	public String getProtocolInfo() {
		return protocolInfo;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return size;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getResolution() {
		return resolution;
	}

	public void setURI(String URI) {
		this.URI = URI;
	}

	public String getURI() {
		return URI;
	}
	
	/**
	 * Fields that were never set print as null.
	 */
	public String toString() {
		return "\nA_ARG_Type_Result_Res: protocolInfo="+protocolInfo+" size="+ size + " duration="+duration+" resolution="+resolution+" URI="+URI+"\n";
	}

}

/*
<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/">
<container id="0" parentID="-1" childCount="13" searchable="1" restricted="1">
<dc:title>root</dc:title>
<upnp:class>object.container.storageFolder</upnp:class>
</container>
<item id="32" parentID="0" refID="33" restricted="1">
<dc:title>tst-1.avi</dc:title>
<upnp:album id="0">Root</upnp:album>
<res nrAudioChannels="2" protocolInfo="MPEG/TS/AbstractMediaProfile/false" size="9983488" importUri="" 
duration="00:55:00.000">file://C://tstFiles/tst-1.avi</res>
<upnp:class>object.item.videoItem.Movie</upnp:class>
</item>
</DIDL-Lite>
*/
