/*
 * Shows a list of investment notices fetched through ApiClient, reloads it on a swipe, asks for
 * more when the list is scrolled to its end, and opens a tapped notice's board page through
 * FragmentNavigator. loadNotices, InvestListCallback and onScroll share notices, page and loading:
 * a request sets loading, and the callback appends items, moves page and clears loading. On resume
 * it first tries the room held in UserManager.pendingRoomId, then loads the list if it is still
 * empty.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.adapter.BoardAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.NoticeItem;
import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class InvestFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    Context context = null;
    Toolbar toolbar;
    TextView titleView;

    ListView listView;
    ArrayList<NoticeItem> notices;
    BoardAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LayoutInflater inflater;

    /**
     * True from loadNotices until InvestListCallback clears it; onScroll checks it so scrolling
     * does not start a second request while one is running.
     */
    boolean loading = false;
    /**
     * Paging value sent with each request: 0 for a fresh load, otherwise the idx of the last item
     * the callback added, e.g. items 57, 56, 55 leave 55.
     */
    int page = 0;

    void logMessage(String msg){ PremiumLog.logPremium("Notice_Frag", msg); }

    @Override
    public void onResume() {
        logMessage("onResume");
        openPendingRoom();
        refreshIfEmpty();

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.noticefrag, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new InvestBackClickListener(InvestFragment.this));

        titleView = (TextView) view.findViewById(R.id.toolbar_title);

        toolbar.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        notices = new ArrayList<>();

        adapter = new BoardAdapter(context, notices);
        listView = (ListView) view.findViewById(R.id.noticelist);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.noticerefresh);
        refreshLayout.setOnRefreshListener(new InvestRefreshListener(InvestFragment.this));

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }


    /**
     * Dims the screen with MainActivity's shadow, then asks the server to join roomIndex;
     * InvestRoomCallback hides the shadow first and handles the reply. context must be a
     * MainActivity or the cast throws ClassCastException.
     */
    public void enterRoom(int roomIndex) {
        ((MainActivity) context).showShadow();

        ApiClient apiClient = new ApiClient();
        apiClient.joinRoom(context, UserManager.getInstance(context).deviceKey, roomIndex, new InvestRoomCallback(InvestFragment.this));

    }


    /**
     * Loads the first page only when no notices are held, and returns early if onCreateView has
     * not built the list yet.
     */
    public void refreshIfEmpty() {
        if (listView == null || notices == null) return;
        if (notices.size() < 1) {
            loadNotices(true);
        }
    }

    /**
     * Enters the room whose id waits in pendingRoomId if a matching room is in UserManager's list.
     * For example, with no group or open rooms and pendingRoomId "12", a type 1 room with id 12 is
     * entered and the id reset to "". Once non-empty, pendingRoomId must hold a decimal integer,
     * since Integer.parseInt throws NumberFormatException otherwise.
     */
    public void openPendingRoom() {
        Log.e("dev", "openroom" + UserManager.getInstance(context).pendingRoomId);
        if (UserManager.getInstance(context).pendingRoomId.length() < 1) return;

        ArrayList<RoomInfo> rooms = UserManager.getInstance(context).getRooms();
        // Returning here keeps pendingRoomId, so a later onResume retries once rooms are known.
        if (rooms.size() < 1) return;

        // Without group and open rooms only type 1 rooms match; otherwise only open rooms of other types
        if (UserManager.getInstance(context).countGroupRooms() == 0 && UserManager.getInstance(context).countOpenRooms() == 0) {
            for (int i=0; i<rooms.size(); i++) {
                if (rooms.get(i).getType() == 1 && rooms.get(i).getId() == Integer.parseInt(UserManager.getInstance(context).pendingRoomId)) {
                    enterRoom(rooms.get(i).getId());
                    UserManager.getInstance(context).pendingRoomId = "";

                    return;
                }
            }

            // Cleared even without a match, so an id that fits no room is not retried on each
            // resume.
            UserManager.getInstance(context).pendingRoomId = "";
        } else {

            for (int i=0; i<rooms.size(); i++) {
                if (rooms.get(i).getType() != 1 && rooms.get(i).getOpen() == 1 && rooms.get(i).getId() == Integer.parseInt(UserManager.getInstance(context).pendingRoomId)) {
                    enterRoom(rooms.get(i).getId());
                    UserManager.getInstance(context).pendingRoomId = "";

                    return;
                }
            }

            UserManager.getInstance(context).pendingRoomId = "";
        }

    }

    /**
     * With isFirst, page and notices are reset before the request, so the callback's items start a
     * new list instead of extending the old one.
     */
    public void loadNotices(boolean isFirst) {

        if (isFirst) {
            page = 0;
            notices.clear();
        }
        loading = true;

        ApiClient apiClient = new ApiClient();
        apiClient.loadInvest(context, UserManager.getInstance(context).deviceKey, page, new InvestListCallback(InvestFragment.this));

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps past the last notice, for example position 10 when only 10 notices are
        // held.
        if (notices.size()-1 < position) return;

        notices.get(position).markRead();
        String postId = "" + notices.get(position).getIdx();

        long milli = System.currentTimeMillis();
        long second = milli / 1000;

        String urlString = getString(R.string.url_api) + getString(R.string.url_boardview)
                + "?key=" + UserManager.getInstance(context).deviceKey + "&idx=" + postId;

        FragmentNavigator.getInstance(context).openUrl(urlString, "투자정보");

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Asks for the next page once the last row is on screen: with 20 rows and 8 visible,
        // firstVisibleItem 12 triggers it. An empty list or a running request skips it.
        if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && loading == false) loadNotices(false);
    }


}
