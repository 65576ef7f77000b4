/*
 * Plain mutable record; VideoGridAdapter shows thvideoPath, not videoPath, in each cell.
 */
package misaren.doc.allfileconverter.mycreation;

/**
 * One image of the grid, as FragmentImage reads it from MediaStore.
 */
public class VideoData {

	public long videoId;
	public String videoName;
	public String videoPath;
	public String thvideoPath;

}
