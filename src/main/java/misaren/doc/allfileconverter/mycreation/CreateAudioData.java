/*
 * Holds one audio row: display name, file path, duration and size already formatted as text,
 * content URI and album id. FragementAudio builds these from MediaStore rows and AudioAdapter
 * reads them.
 */
package misaren.doc.allfileconverter.mycreation;

import android.net.Uri;

public class CreateAudioData {


	public String audioname;
	public String audiopath;
	public String audioduration;
	public String audiosize;
	public Uri uri;
	public Long album_id;

	public CreateAudioData(String audioname,String audiopath,String audioduration,String audiosize,Uri uri,Long album_id) {
		super();
		this.audioname = audioname;
		this.audiopath = audiopath;
		this.audioduration =audioduration;
		this.audiosize = audiosize;
		this.uri=uri;
		this.album_id=album_id;
	}

	public String getAudioName() {
		return this.audioname;
	}
	public void setAudioName(String name) {
		this.audioname=name;
	}

	public String getAudioPath() {
		return this.audiopath;
	}
	public void setAudioPath(String path) {
		this.audiopath=path;
	}

	public String getDuration() {
		return this.audioduration;
	}
	public String getSize() {
		return this.audiosize;
	}
	public Uri getURI() {
		return this.uri;
	}
	/**
	 * The boxed Long may be null; AudioAdapter unboxes it when building the album-art URI.
	 */
	public Long getAlbumid() {
		return this.album_id;
	}

}
