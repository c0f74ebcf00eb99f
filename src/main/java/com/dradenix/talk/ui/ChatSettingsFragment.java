/*
 * Builds the chat settings screen: a toolbar with a back button and a list of setting rows. When
 * the view is created it also records the chat database size and the Glide image cache size on the
 * shared UserManager. Row taps are dispatched by item id to confirmation dialogs for deleting
 * stored messages or media, to in-app pages for terms and privacy, or to the store listing. The
 * dialog listeners and the cache clearing task receive this fragment and work through its fields
 * and methods.
 */
package com.dradenix.talk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dradenix.talk.R;
import com.dradenix.talk.adapter.SettingsAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.SettingItem;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class ChatSettingsFragment extends Fragment implements android.widget.AdapterView.OnItemClickListener{

	/**
	 * Activity context, set in onCreate and again in onCreateView; it is null until onCreate runs.
	 */
	Context context = null;
	SettingsAdapter adapter;
	/**
	 * Backing list shared with the adapter; rows added after setAdapter still appear because
	 * notifyDataSetChanged is called once all of them are in.
	 */
	ArrayList<SettingItem> items;
	ListView listView;
	Toolbar toolbar;
	
    
	public ChatSettingsFragment() {
		
	}
    
	private void log(String message) {
        PremiumLog.logPremium("SetFrag", message);
    }

    @Override
    public void onDestroyView() {
        log("onDestroyView");
        super.onDestroyView();
    }



    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        log("onCreateView");
        View view = layoutinflater.inflate(R.layout.setfrag, viewgroup, false);
        context = getActivity();
        
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new ChatSettingsBackClickListener(this));
        
		items = new ArrayList<SettingItem>();
		adapter = new SettingsAdapter(context, items);
		listView = (ListView) view.findViewById(R.id.setlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The first argument is the id that onItemClick compares against, so renumbering a row
		// means updating the matching branch there.
		items.add(new SettingItem(0, 1, "알림설정","",""));
		items.add(new SettingItem(1, 2, "메세지 알림", "메세지 알림을 끄면 알림, 매수, 매도 푸시알림을 받지 못합니다.",""));
		
		items.add(new SettingItem(5, 1, "대화설정","",""));
		items.add(new SettingItem(6, 2, "다른유저의 대화필터링", "다른유저의 대화를 필터링하여 전문가의 대화와 본인의 대화만 볼수 있도록 합니다.",""));
		
		items.add(new SettingItem(7, 1, "저장공간관리","",""));
		items.add(new SettingItem(8, 3, "대화 내용 모두 삭제", "임시 저장된 대화 내용을 모두 삭제합니다.", "0KB"));
		items.add(new SettingItem(9, 3, "미디어 파일 모두 삭제", "임시 저장된 미디어 파일을 모두 삭제합니다.",   "0KB"));
		
		items.add(new SettingItem(10, 1, "기타","",""));
		items.add(new SettingItem(11, 4, "이용약관", "이용약관을 확인합니다.",   "0KB"));
		items.add(new SettingItem(12, 4, "개인정보처리방침", "개인정보처리방침을 확인합니다.",   "0KB"));
		
		// Falls back to "Unknown" when the package manager cannot find this app's own package.
		String version = "Unknown";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		items.add(new SettingItem(13, 4, "버전정보", "현재버전: " + version,   "0KB"));
		
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		
		ChatDatabase database = new ChatDatabase(context, false);
		long bytes = database.getDatabaseSize();
		// Integer division floors to whole kilobytes: a 5,000-byte database becomes "4 KB", and
		// anything under 1,024 bytes shows "0 KB".
		UserManager.getInstance(context).cacheSize = bytes / 1024 + " KB";
		
		String cacheSize = getCacheSize();
		UserManager.getInstance(context).imageCacheSize = cacheSize;
    	
		return view;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = getActivity();
    }
    
    /**
     * Clears the memory cache here on the main thread, as Glide requires for clearMemory, then
     * hands the rest to ChatSettingsCacheClearTask with this fragment.
     */
    public void clearCache() {
		Glide.get(getContext()).clearMemory();
		ChatSettingsCacheClearTask cacheClearTask = new ChatSettingsCacheClearTask(ChatSettingsFragment.this);
		cacheClearTask.execute();
    }
    
    /**
     * Sums the files in Glide's photo cache folder and picks a unit. Above 1 MiB it shows one
     * decimal in MB (3,145,728 bytes gives "3.0 MB"); between 1 KiB and 1 MiB it shows whole KB
     * (2,048 gives "2 KB"); otherwise it shows raw bytes (500 gives "500 bytes").
     */
    public String getCacheSize() {
    	double sizeAllImages = AppUtils.getFolderSize(Glide.getPhotoCacheDir(context));
    	log("size: " + sizeAllImages);
    	String cacheMessage = "";
    	if(sizeAllImages > (1024*1024)) {
    		double megaSize = sizeAllImages / (1024*1024);
    		String megaSizeString = String.format("%.1f", megaSize);
    		cacheMessage = megaSizeString + " MB";
    	} else if(sizeAllImages < (1024*1024) && sizeAllImages > 1024) {
    		double kiloSize = sizeAllImages / (1024);
    		String kiloSizeString = String.format("%.0f", kiloSize);
    		cacheMessage = kiloSizeString + " KB";
    	} else {
    		String byteSizeString = String.format("%.0f", sizeAllImages);
    		cacheMessage = byteSizeString + " bytes";
    	}
    	
    	return cacheMessage;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		log("onItemClick:" + position);
    	
		
		// Ids 8 and 9 open a confirm dialog whose positive listener does the deletion; the
		// negative-button and cancel listeners are passed separately.
		if(items.get(position).getId() == 8) {
	    	AppUtils.showDialog(context, "대화내용 삭제", "임시 저장된 대화 내용을 모두 삭제합니다.", "삭제", "취소", new ChatSettingsMessageDeleteListener(this), new NoOpDialogClickListener(this), new NoOpDialogCancelListener(this));
		} else if(items.get(position).getId()  == 9) {
			AppUtils.showDialog(context, "미디어파일 삭제", "임시 저장된 미디어 파일을 모두 삭제합니다.", "삭제", "취소", new ChatSettingsMediaDeleteListener(this), new ChatMediaCancelClickListener(this), new ChatMediaCancelListener(this));
		}
		
		
		if(items.get(position).getId()  == 11) {
			// The page address is the API base string followed by the page path, both taken from
			// string resources.
			FragmentNavigator.getInstance(context).openUrl(getString(R.string.url_api)+ getString(R.string.url_terms), getString(R.string.url_terms_title));
		} else if(items.get(position).getId()  == 12) {
			FragmentNavigator.getInstance(context).openUrl(getString(R.string.url_api)+ getString(R.string.url_privacy), getString(R.string.url_privacy_title));
		} else if(items.get(position).getId() == 13) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
			} catch (ActivityNotFoundException e) {
			}
		}
		
	} 
}
