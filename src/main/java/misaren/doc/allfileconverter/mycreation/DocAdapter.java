/*
 * Shows a copied list of strings, one per row of R.layout.row_doc, each as the text of the row's
 * only TextView. Rows are recycled through a ViewHolder stored in the view's tag. The context and
 * list are static, so each new DocAdapter replaces them for every instance.
 */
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

public final class DocAdapter extends BaseAdapter {


	public class ViewHolder {
		TextView docName;

	}

	Typeface type;

	static Context ctx;
	static ArrayList<String> docList;
	LayoutInflater  inflater;

	public DocAdapter(Context context,ArrayList<String> arraylist) {
		ctx = context;
		docList = new ArrayList<String>();
		// Copies the caller's strings so later clears of the source list do not empty this
		// adapter.
		docList.addAll(arraylist);
		inflater = LayoutInflater. from(ctx);
	}
	@Override
	public int getCount() {

		return docList.size();
	}

	@Override
	public CreateAudioData getItem(int position) {
		docList.get(position);
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		// The row id is simply the position.
		return paramInt;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) 
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_doc, null);
			holder.docName = view.findViewById(R.id.tv_Name);
			view.setTag(holder);
		} 
		else 
		{
			holder=(ViewHolder) view.getTag();
		}

		holder.docName.setText(docList.get(position));

		return view;
	}
}
