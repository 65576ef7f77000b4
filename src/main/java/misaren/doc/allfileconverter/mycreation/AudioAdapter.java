/*
 * Binds a list of CreateAudioData to rows of R.layout.row_audio. Each row shows the item's name,
 * duration and size, plus a rounded album-art thumbnail that Universal Image Loader fetches from
 * the media album-art content URI. A row tap passes the item's content URI and file path to
 * callAudio on the context, so that context must be a MyListActivity. The context and list are
 * static, and each constructor replaces them. The static helpers DeleteIntent and Refersh_layout
 * therefore edit the list of the most recently built adapter, then refresh
 * FragementAudio.audioListAdapter.
 */
package misaren.doc.allfileconverter.mycreation;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

import misaren.doc.allfileconverter.R;

public final class AudioAdapter extends BaseAdapter {


	/**
	 * Keeps a row's subviews in the view tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		TextView audioName,fileduration,filesize;
		ImageView img_thumbnail;
		LinearLayout ll_background;

	}

	Typeface type;

	static Context ctx;
	static ArrayList<CreateAudioData> audioList;
	LayoutInflater  inflater;

	public AudioAdapter(Context context,ArrayList<CreateAudioData> arraylist) {
		ctx = context;
		// Copies the element references into a new list, so removals and replacements made here
		// leave the caller's list unchanged.
		audioList = new ArrayList<CreateAudioData>();
		audioList.addAll(arraylist);
		inflater = LayoutInflater. from(ctx);
	}
	@Override
	public int getCount() {

		return audioList.size();
	}

	@Override
	public CreateAudioData getItem(int position) {
		audioList.get(position);
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) 
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_audio, null);
			holder.audioName = view.findViewById(R.id.tv_videoName);
			holder.img_thumbnail = view.findViewById(R.id.img_thumbnail);
			holder.ll_background = view.findViewById(R.id.ll_background);
			holder.fileduration = view.findViewById(R.id.fileduration);
			holder.filesize = view.findViewById(R.id.filesize);
			view.setTag(holder);
		} 
		else 
		{
			holder=(ViewHolder) view.getTag();
		}

		// Even positions get divider_1 and odd ones divider_2: rows 0 and 2 get one, rows 1 and 3
		// the other. It is set on every bind because a recycled row may carry the other
		// background.
		if (position % 2 == 0) 
		{
			view.setBackgroundResource(R.drawable.divider_1);
		} 
		else 
		{
			view.setBackgroundResource(R.drawable.divider_2);
		}

		holder.audioName.setText(audioList.get(position).getAudioName());
		holder.fileduration.setText("Time : " +audioList.get(position).getDuration());
		holder.filesize.setText("Size : "+audioList.get(position).getSize());

		Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
		Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, audioList.get(position).getAlbumid());

		ImageLoader imageLoader = ImageLoader.getInstance();
		// resetViewBeforeLoading clears a recycled thumbnail, so the previous row's art is not
		// shown while the new one loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true).cacheInMemory(true)
		.resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(50))
		.build();  
		imageLoader.displayImage(albumArtUri.toString(), holder.img_thumbnail,options); 

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) 
			{
				String audioUri = audioList.get(position).uri.toString();
				String audioPath = audioList.get(position).audiopath;
				((MyListActivity)ctx).callAudio(audioUri, audioPath);
			}
		});


		return view;
	}

	/**
	 * Asks for confirmation first. If the file exists, it is deleted from disk, its MediaStore row
	 * matching the DATA path is removed, index pos is dropped from the shared list and
	 * FragementAudio's adapter is refreshed. pos must be a valid index into that list.
	 */
	public static void DeleteIntent(final String audioPath,final int pos) 
	{

		new AlertDialog.Builder(ctx)
		.setMessage("Delete this Audio?")
		.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{

				File file = new File(audioPath); 

				if (file.exists()) 
				{
					file.delete();

					try {
						Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(audioPath);

						ctx.getContentResolver().delete(audioUri,
								MediaStore.Audio.AudioColumns.DATA + "=?",
								new String[]{audioPath});

						// Reached only if both deletes above return without throwing; otherwise
						// the row stays listed.
						audioList.remove(pos);
						FragementAudio.audioListAdapter.notifyDataSetChanged();

					} catch (Exception e) 
					{
					}
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{

			}
		})
		.setCancelable(true)
		.show();
	}




	public static void Refersh_layout(final int pos,final String  name,final String path,
			final String  duration,final String  size,final Uri uri ,final  Long album_id) 
	{
		CreateAudioData adapterdata = new CreateAudioData(name, path, duration, size, uri, album_id);
		// Replaces the entry at pos in place, keeping its row position; pos outside 0 to size-1
		// throws.
		audioList.set(pos, adapterdata);
		FragementAudio.audioListAdapter.notifyDataSetChanged();

	}
}
