package misaren.doc.allfileconverter.mycreation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import misaren.doc.allfileconverter.R;

/**
 * List adapter showing document file names. Its static list and context are replaced each time an
 * instance is created.
 */
public final class DocAdapter extends BaseAdapter {


	public class ViewHolder {
		TextView videoName;

	}

	Typeface type;

	static Context ctx;
	static ArrayList<String> videoList;
	LayoutInflater  inflater;

	/**
	 * Copies the names so that clearing FragementDoc.fileList on resume does not empty the
	 * adapter's list.
	 */
	public DocAdapter(Context context,ArrayList<String> arraylist) {
		ctx = context;
		videoList = new ArrayList<String>();
		videoList.addAll(arraylist);
		inflater = LayoutInflater. from(ctx);
	}
	@Override
	public int getCount() {

		return videoList.size();
	}

	@Override
	public CreateAudioData getItem(int position) {
		videoList.get(position);
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// Only a new row is inflated and tagged. Recycled rows reuse the tagged ViewHolder.
		if (view == null) 
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_doc, null);
			holder. videoName= (TextView) view.findViewById(R.id.tv_Name);
			view.setTag(holder);
		} 
		else 
		{
			holder=(ViewHolder) view.getTag();
		}

		holder.videoName.setText(videoList.get(position).toString());

		return view;
	}
}
