/*
 * Holds one video entry's display name, file path, already formatted duration and size text, and
 * content URI. These are set once by the constructor and read through getters or the public
 * fields.
 */
package misaren.doc.allfileconverter.mycreation;

import android.net.Uri;

public class CraeteVideoData {


	public String videoname;
	public String videopath;
	public String videoduration;
	public String videosize;
	public Uri uri;

	public CraeteVideoData(String videoname,String videopath,String videoduration,String videosize,Uri uri) {
		super();
		this.videoname = videoname;
		this.videopath = videopath;
		this.videoduration =videoduration;
		this.videosize = videosize;
		this.uri=uri;
	}

	public String getVideoName() {
		return this.videoname;
	}

	public String getVideoPath() {
		return this.videopath;
	}

	public String getDuration() {
		return this.videoduration;
	}
	public String getSize() {
		return this.videosize;
	}
	public Uri getURI() {
		return this.uri;
	}

}
