/*
 * Fragment that lists video files from the media store, with check-all and delete buttons.
 * onCreateView builds a CursorLoader over external video, newest first, and starts a
 * VideoLoadThread, which reads the rows off the UI thread and posts the result back through the
 * shared handler. Delete runs on a plain thread through VideoDeleteTask. The adapter, check
 * listeners and tasks all work on the items list held here.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.belritro.baibian.android.R;

import java.util.ArrayList;

public final class VideoListFragment extends BaseFragment
  implements View.OnClickListener
{
  VideoListAdapter adapter;
  Button checkAllButton;
  Button deleteButton;
  /**
   * Static and created when the class loads, so it posts to the looper of the thread that first
   * loads this class.
   */
  static Handler handler = new Handler();
  ListView listView;
  CursorLoader loader = null;
  /**
   * Empty until loading ends, then replaced as a whole by VideoLoadCallback.
   */
  ArrayList<VideoItemInfo> items = new ArrayList();

  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    View localView = paramLayoutInflater.inflate(R.layout.resource_manager_moive_layout, null);
    this.listView = ((ListView)localView.findViewById(R.id.res_manager_moive_listview));
    this.adapter = new VideoListAdapter(this);
    this.checkAllButton = ((Button)localView.findViewById(R.id.res_manager_moive_check_all_button));
    this.deleteButton = ((Button)localView.findViewById(R.id.res_manager_moive_delete_button));
    this.checkAllButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    String[] projection = new String[4];
    projection[0] = "_id";
    projection[1] = "_data";
    projection[2] = "_size";
    projection[3] = "duration";
    // The loader only supplies the query. VideoLoadThread calls loadInBackground on it directly
    // instead of going through a LoaderManager.
    this.loader = new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
    new VideoLoadThread(this).start();
    return localView;
  }

  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.res_manager_moive_check_all_button:
    {
      // Select everything unless every item is already selected, in which case clear the selection
      boolean allSelected = true;
      for (int k = 0; k < this.items.size(); k++)
      {
        if (!this.items.get(k).selected)
        {
          allSelected = false;
          break;
        }
      }
      if (!allSelected)
      {
        for (int m = 0; m < this.items.size(); m++)
          this.items.get(m).selected = true;
      }
      else
      {
        for (int i = 0; i < this.items.size(); i++)
          this.items.get(i).selected = false;
      }
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
      break;
    }
    case R.id.res_manager_moive_delete_button:
      // Selected files are deleted off the UI thread. Their items are removed later on the
      // handler.
      new Thread(new VideoDeleteTask(this)).start();
      break;
    default:
      break;
    }
  }
}
