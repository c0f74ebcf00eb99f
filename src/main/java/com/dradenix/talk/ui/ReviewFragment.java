/*
 * Review screen with two tabs, a text review list and a photo review grid. Each tab has its own
 * items, adapter, refresh layout, loading flag and paging idx. loadList and loadGrid request a
 * page through ApiClient, then ListLoadCallback or GridLoadCallback append the items, store the
 * last idx and clear the loading flag. onScroll asks for the next page near the end when no load
 * is running. On resume it enters a room that UserManager holds as pending, and EnterRoomCallback
 * completes the join.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.adapter.ReviewGridAdapter;
import com.dradenix.talk.adapter.ReviewListAdapter;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.ReviewItem;
import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class ReviewFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnTouchListener {

    /**
     * Set in onCreate from getActivity. The casts to MainActivity in enterRoom and in the
     * callbacks require the host activity to be one.
     */
    Context context=null;
    LayoutInflater layoutInflater;

    GridViewWithHeaderAndFooter gridView;
    ArrayList<ReviewItem> gridItems;
    ReviewGridAdapter gridAdapter;

    ListView listView;
    ArrayList<ReviewItem> listItems;
    ReviewListAdapter listAdapter;

    ImageView reviewWriteButton;
    ImageView photoWriteButton;

    LinearLayout webLayout;
    LinearLayout listLayout;

    SwipeRefreshLayout gridRefreshLayout;
    SwipeRefreshLayout listRefreshLayout;

    TextView reviewTabButton;
    TextView photoTabButton;

    /**
     * Each flag is true while a page request for that view is outstanding. The matching load
     * callback resets it, and onScroll starts no new load while it is set.
     */
    boolean listLoading=false;
    boolean gridLoading=false;

    /**
     * Each holds the idx of the last item appended to its view and is sent as the paging key. It
     * is 0 on the first page, and init loads reset it to 0.
     */
    int gridIdx=0;
    int listIdx=0;

    /**
     * Tab 1 is the text list and tab 2 the photo grid. setTab compares against this value and
     * returns early when the tab is unchanged.
     */
    int tabIndex=1;

    RequestManager imageLoader;

    private Handler handler = new Handler();

    private static final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Read only in onCreateView. When it is true, the screen opens on the photo grid instead of
     * the list.
     */
    boolean showWebView=false;

    void logMessage(String str_)
    {
        PremiumLog.logPremium("ReviewFrag",str_);
    }

    private Runnable reloadRunnable = new ReloadRunnable(this);

    @Override
    public void onDestroyView() {
        logMessage("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logMessage("onCreateView");
        View view = inflater.inflate(R.layout.reviewfrag, container, false);

        // Uses the context set in onCreate, so onCreate must have run before the view is created.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout headerLayout = (LinearLayout)layoutInflater.inflate(R.layout.reviewfrag_head, null);
        webLayout=(LinearLayout)view.findViewById(R.id.review_web_main);
        listLayout=(LinearLayout)view.findViewById(R.id.review_list_main);

        gridItems = new ArrayList<ReviewItem>();

        gridAdapter = new ReviewGridAdapter(context, gridItems, imageLoader);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.review_grid);
        // The fragment is the scroll listener for both the grid and the list. onScroll tells them
        // apart by view id.
        gridView.setOnScrollListener(this);

        // The header becomes an item in the view's count, which raises the totalItemCount that
        // onScroll sees.
        gridView.addHeaderView(headerLayout);
        gridView.setAdapter(gridAdapter);

        // Grid taps go to GridItemClickListener, while list taps come to this fragment's
        // onItemClick.
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        LinearLayout headerLayout2 = (LinearLayout)layoutInflater.inflate(R.layout.reviewfrag_head2, null);

        listItems=new ArrayList<ReviewItem>();
        listAdapter= new ReviewListAdapter(context,listItems,this);
        listView=(ListView)view.findViewById(R.id.review_list);
        listView.addHeaderView(headerLayout2);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        reviewWriteButton=(ImageView)view.findViewById(R.id.reviewWrite);
        reviewWriteButton.setOnClickListener(new ReviewWriteButtonListener(this));

        photoWriteButton=(ImageView)view.findViewById(R.id.photoWrite);
        photoWriteButton.setOnClickListener(new PhotoWriteClickListener(this));

        gridRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.review_refresh_img);
        gridRefreshLayout.setOnRefreshListener(new GridRefreshListener(this));

        listRefreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.review_refresh);
        listRefreshLayout.setOnRefreshListener(new ListRefreshListener(this));

        // Only the list branch loads here. In web mode, the grid is loaded by setTab(2) further
        // down.
        if (showWebView) {
            webLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
        else {
            loadList(true);
            webLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }

        reviewTabButton=(TextView)view.findViewById(R.id.review_btn1);
        reviewTabButton.setOnClickListener(this);

        photoTabButton=(TextView)view.findViewById(R.id.review_btn2);
        photoTabButton.setOnClickListener(this);
        // tabIndex is forced to 1 so that setTab(2) passes its early-return check, recolours the
        // tabs and loads the grid. The call must come after both tab buttons are found, because
        // setTab colours them.
        tabIndex=1;
        if (showWebView) setTab(2);

        listAdapter.notifyDataSetChanged();

        onDataReady();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the context and the Glide request manager are needed by onCreateView when building
        // the adapters.
        context=getActivity();
        imageLoader= Glide.with(context);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. openPendingRoom clears the pending id once it has a room list to
        // check, so the same id is not entered again on the next resume.
        openPendingRoom();
    }

    public void setTab(int index_)
    {
        // Reselecting the current tab does nothing, so it neither reloads nor resets paging.
        if (this.tabIndex==index_)
            return;

        this.tabIndex=index_;

        if (index_==1) {
            webLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);

            // The selected tab gets a white background and dark text, and the other tab gets a
            // grey background and grey text.
            reviewTabButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            photoTabButton.setBackgroundColor(Color.parseColor("#EAEAEA"));

            reviewTabButton.setTextColor(Color.parseColor("#27445B"));
            photoTabButton.setTextColor(Color.parseColor("#8C8C8C"));

            // Switching tabs always reloads the chosen tab from its first page.
            loadList(true);
        }
        else {
            webLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);

            photoTabButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            reviewTabButton.setBackgroundColor(Color.parseColor("#EAEAEA"));

            photoTabButton.setTextColor(Color.parseColor("#27445B"));
            reviewTabButton.setTextColor(Color.parseColor("#8C8C8C"));

            loadGrid(true);
        }
    }

    public void enterRoom(int index_)
    {

        ((MainActivity)this.context).showShadow();

        ApiClient apiClient = new ApiClient();

        UserManager userManager=UserManager.getInstance((Context)context);

        apiClient.joinRoom((Context)context, userManager.deviceKey, index_, new EnterRoomCallback(this));
    }

    // Enters the room whose idx was stored as pending, then clears the pending value
    public void openPendingRoom()
    {
        Log.e("dev","openroom" +
                UserManager.getInstance((Context)context).pendingRoomId);
        // An empty pending id means no room is waiting, so the method returns at once.
        if (UserManager.getInstance((Context)context).pendingRoomId.length()<1)
            return;

        ArrayList<RoomInfo> list=UserManager.getInstance((Context)context).getRooms();

        // With no rooms known, the method returns before the final clear, so the pending id is
        // kept for a later resume.
        if (list.size()<1)
            return;

        // When the user has no group rooms and no open rooms, only rooms of type 1 are matched.
        // Otherwise only rooms not of type 1 whose open value is 1 are matched. For example, with
        // pending id "12" and no group or open rooms, a type-1 room with id 12 is entered. A
        // non-numeric pending id makes Integer.parseInt throw NumberFormatException.
        if ((UserManager.getInstance((Context)context).countGroupRooms()==0)&&(UserManager.getInstance((Context)context).countOpenRooms()==0)) {
            for (int i=0; i<list.size(); i++) {
                if (list.get(i).getType() == 1) {
                    if (list.get(i).getId()==Integer.parseInt(UserManager.getInstance((Context)context).pendingRoomId)) {
                        enterRoom(list.get(i).getId());

                        break;
                    }
                }
            }
        }
        else {
            for (int i=0; i<list.size(); i++) {
                if (list.get(i).getType() != 1) {
                    if (list.get(i).getOpen() == 1) {
                        if (list.get(i).getId() == Integer.parseInt(UserManager.getInstance((Context)context).pendingRoomId)) {
                            enterRoom(list.get(i).getId());

                            break;
                        }
                    }
                }
            }
        }
        // The id is cleared whether or not a room matched, so an id that is not in the list is
        // dropped.
        UserManager.getInstance((Context)context).pendingRoomId = "";
    }

    public void onDataReady() {
    }


    public void loadGrid(boolean isInit) {
        // Returns without loading if the grid and its items have not yet been built in
        // onCreateView.
        if (gridItems==null || gridView==null)
            return;
        // An init load restarts paging: the idx goes to 0, items are cleared and the grid is
        // redrawn empty before the request is sent.
        if (isInit) {
            gridIdx=0;
            gridItems.clear();
            gridAdapter.notifyDataSetChanged();
        }

        // Set before the request so that scroll events arriving meanwhile do not start a second
        // load. GridLoadCallback clears it.
        gridLoading=true;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        if (!isInit) {
            if (gridIdx!=0)
                params.put("idx",""+gridIdx);
        }

        long now = System.currentTimeMillis();
        long unixTime = now / 1000L;

        ApiClient apiClient = new ApiClient();

        UserManager userManager=UserManager.getInstance((Context)context);

        // gridIdx is the paging key: 0 for the first page, otherwise the idx of the last item the
        // previous page delivered.
        apiClient.loadPhotoReviews((Context)context, userManager.deviceKey, gridIdx, new GridLoadCallback(this));

    }

    public void loadList(boolean isInit) {
        // Unlike loadGrid, there is no null check here. listItems and listAdapter must already
        // exist, so this may only run after onCreateView.
        if (isInit) {
            listIdx=0;
            listItems.clear();
            listAdapter.notifyDataSetChanged();
        }

        listLoading=true;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        if (!isInit) {
            if (listIdx!=0)
                params.put("idx",""+listIdx);
        }

        long now = System.currentTimeMillis();
        long unixTime = now / 1000L;

        ApiClient apiClient = new ApiClient();

        UserManager userManager=UserManager.getInstance((Context)context);

        // Sends listIdx as the paging key, which is 0 after an init or else the last idx that
        // ListLoadCallback stored.
        apiClient.loadReviews((Context)context, userManager.deviceKey, listIdx, new ListLoadCallback(this));

    }
    /**
     * Only takes effect if it is called before onCreateView reads showWebView.
     */
    public void setWebMode(boolean isWeb_)
    {
        this.showWebView=isWeb_;
    }

      @Override
      public void onClick(View v) {
          // The two tab buttons select tab 1 and tab 2. Other views clicked here are ignored.
          switch (v.getId())
          {
              case R.id.review_btn1:
                  setTab(1);
                  break;

              case R.id.review_btn2:
                  setTab(2);
                  break;

          }
      }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

     }


    @Override

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The view id decides whether the grid or the list should page.
        if (view.getId() == R.id.review_grid) {
            // Paging is only attempted once the view reports more than 14 items, header included.
            if (totalItemCount > 14) {
                // True when the last item is on screen. For example, with 20 items and 6 visible,
                // this fires once firstVisibleItem reaches 14.
                if (firstVisibleItem >= totalItemCount - visibleItemCount ) {
                    // The loading flag stops the repeated scroll events at the bottom from sending
                    // duplicate page requests.
                    if (totalItemCount != 0 && !gridLoading) {
                        logMessage("Start down load");
                        loadGrid(false);
                    }
                }
            }
        } else {
            if (totalItemCount > 14) {
                if (firstVisibleItem >= totalItemCount - visibleItemCount) {
                    // Same check for the list. It relies on ListLoadCallback clearing listLoading
                    // before another page can be requested.
                    if (totalItemCount != 0 && !listLoading) {
                        loadList(false);
                    }
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
