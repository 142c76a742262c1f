/*
 * Shows the user's thirteen body measurements and lets each one be changed on a shared bottom
 * wheel, sending every change to the server as soon as it is made. onCreate fills the rows from
 * the cached profile in UserConfig and then requests a fresh copy. A row click opens the wheel at
 * the current value. The wheel listener updates the row and userInfo, then calls updateEditInfo,
 * which queues the key and value in editInfoList and submits the whole list. onRequestComplete
 * handles the load (103), edit (300) and image (301) replies.
 */
package com.velbevik.vogue.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.EditProfileRes;
import com.velbevik.vogue.data.EditUserInfo;
import com.velbevik.vogue.data.EditUserParam;
import com.velbevik.vogue.data.EditUserRes;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.data.UserParam;
import com.velbevik.vogue.data.UserRes;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

import java.util.ArrayList;
import java.util.List;

public class BodyActivity extends BaseActivity implements View.OnClickListener, RPCClient.OnRequestListener{
	
	/**
	 * One wheel serves all thirteen rows. Each show method replaces its items, title, start
	 * position and listener before showing it, so only the row opened last receives the selection.
	 */
	private CouponsWheelView wheelView;
	
	/**
	 * 身高
	 */
	TextView heightView;
	
	/**
	 * 体重
	 */
	TextView weightView;
	
	/**
	 * 腰
	 */
	TextView waistView;
	
	/**
	 * 胸
	 */
	TextView bustView;
	
	/**
	 * 臀
	 */
	TextView hipView;
	
	/**
	 * 肩
	 */
	TextView shoulderView;
	
	/**
	 * 头
	 */
	TextView headView;
	
	/**
	 * 裤脚
	 */
	TextView pantsView;
	
	/**
	 * 袖长
	 */
	TextView sleeveView;
	
	/**
	 * 衣长
	 */
	TextView clothesView;
	
	/**
	 * 上衣
	 */
	TextView upperPartView;
	
	/**
	 * 下装
	 */
	TextView lowerPartView;
	
	/**
	 * 鞋码
	 */
	TextView shoesView;
	
	/**
	 * This is the profile being shown and edited. It is package-visible because the wheel
	 * listeners write the chosen value into it before submitting, and it is replaced entirely when
	 * a successful type 103 reply arrives.
	 */
	UserInfo userInfo;
	
	/**
	 * Holds the edits sent with the next request, at most one entry per key. It is emptied on
	 * every type 300 reply, so until then each submit also resends earlier changes that have not
	 * been answered.
	 */
	private List<EditUserInfo> editInfoList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.body_activity);
		
		editInfoList = new ArrayList<EditUserInfo>();
		
		// Starting from the cached profile lets the rows show values without waiting for the
		// network.
		userInfo = UserConfig.getInstance().getUserInfo();
		
		initViews();
		
		// The rows are filled from the cache first. The server request follows, and a successful
		// reply replaces userInfo and redraws the rows on the UI thread.
		refreshUserInfoViews();
		getUserInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Binds the thirteen value views and their row layouts. Every row uses this activity as its
	 * click listener, and onClick tells the rows apart by layout id.
	 */
	private void initViews()
	{
		initTitleBar();	
	
		wheelView=(CouponsWheelView)findViewById(R.id.bottom_wheel);
		
		heightView = (TextView)findViewById(R.id.tv_user_height);
		weightView = (TextView)findViewById(R.id.tv_user_weight);
		waistView = (TextView)findViewById(R.id.tv_user_waist);
		bustView = (TextView)findViewById(R.id.tv_user_bust);
		hipView = (TextView)findViewById(R.id.tv_user_hip);
		shoulderView = (TextView)findViewById(R.id.tv_user_shoulder);
		headView = (TextView)findViewById(R.id.tv_user_head);
		pantsView = (TextView)findViewById(R.id.tv_user_pants);
		sleeveView = (TextView)findViewById(R.id.tv_user_sleeve);
		clothesView = (TextView)findViewById(R.id.tv_user_cloths);
		upperPartView = (TextView)findViewById(R.id.tv_user_upper_part);
		lowerPartView = (TextView)findViewById(R.id.tv_user_lower_part);
		shoesView = (TextView)findViewById(R.id.tv_user_shoes);
		
		RelativeLayout heightLayout = (RelativeLayout)findViewById(R.id.layout_edit_height);
		RelativeLayout weightLayout = (RelativeLayout)findViewById(R.id.layout_edit_weight);
		RelativeLayout waistLayout = (RelativeLayout)findViewById(R.id.layout_edit_waist);
		RelativeLayout bustLayout = (RelativeLayout)findViewById(R.id.layout_edit_bust);
		RelativeLayout hipLayout = (RelativeLayout)findViewById(R.id.layout_edit_hip);
		RelativeLayout shoulderLayout = (RelativeLayout)findViewById(R.id.layout_edit_shoulder);
		RelativeLayout headLayout = (RelativeLayout)findViewById(R.id.layout_edit_head);
		RelativeLayout pantsLayout = (RelativeLayout)findViewById(R.id.layout_edit_pants);
		RelativeLayout sleeveLayout = (RelativeLayout)findViewById(R.id.layout_edit_sleeve);
		RelativeLayout clothesLayout = (RelativeLayout)findViewById(R.id.layout_edit_cloths);
		RelativeLayout upperPartLayout = (RelativeLayout)findViewById(R.id.layout_edit_upper_part);
		RelativeLayout lowerPartLayout = (RelativeLayout)findViewById(R.id.layout_edit_lower_part);
		RelativeLayout shoesLayout = (RelativeLayout)findViewById(R.id.layout_edit_shoes);
		
		heightLayout.setOnClickListener(this);
		weightLayout.setOnClickListener(this);
		waistLayout.setOnClickListener(this);
		bustLayout.setOnClickListener(this);
		hipLayout.setOnClickListener(this);
		shoulderLayout.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		pantsLayout.setOnClickListener(this);
		sleeveLayout.setOnClickListener(this);
		clothesLayout.setOnClickListener(this);
		upperPartLayout.setOnClickListener(this);
		lowerPartLayout.setOnClickListener(this);
		shoesLayout.setOnClickListener(this);
	}
	
	private void initTitleBar()
	{
		TextView titleNameTextView = (TextView) this.findViewById(R.id.title_name);
		View backView = this.findViewById(R.id.btn_back);

		titleNameTextView.setText(R.string.str_body);
		backView.setOnClickListener(new BodyBackClickListener(this));
	}
	
	/**
	 * Asks for the user's own profile, so the user id and the target id are the same. The reply
	 * arrives in onRequestComplete as type 103.
	 */
	private void getUserInfo()
    {
    	UserParam param = new UserParam(this);
    	param.setUserid(userInfo.getUserid());
    	param.setTargetid(userInfo.getUserid());
    	RPCClient.getInstance().getUser(param, this);
    }

	/**
	 * Copies userInfo into the rows, writing only values that are set: height and weight when
	 * nonzero, and the text measurements when non-null and non-empty. A written row turns to the
	 * title_text color. Unset values leave whatever the row already shows, so a value cleared in
	 * userInfo does not blank its row. Example: a height of 170 shows as 170 followed by the
	 * str_cm string. Nothing happens when userInfo is null.
	 */
	final void refreshUserInfoViews()
	{
		if (userInfo != null)
		{		
			if(userInfo.getHeight() != 0)
			{
				heightView.setText(userInfo.getHeight() + getString(R.string.str_cm));
				heightView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getWeight() != 0)
			{
				weightView.setText(userInfo.getWeight() + getString(R.string.str_kg));
				weightView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getWaistlines() != null && userInfo.getWaistlines().length() != 0)
			{
				waistView.setText(userInfo.getWaistlines());
				waistView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getBust() != null && userInfo.getBust().length() != 0)
			{
				bustView.setText(userInfo.getBust());
				bustView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getHip() != null && userInfo.getHip().length() != 0)
			{
				hipView.setText(userInfo.getHip());
				hipView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getShoulder() != null && userInfo.getShoulder().length() != 0)
			{
				shoulderView.setText(userInfo.getShoulder());
				shoulderView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getHead() != null && userInfo.getHead().length() != 0)
			{
				headView.setText(userInfo.getHead());
				headView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getPants() != null && userInfo.getPants().length() != 0)
			{
				pantsView.setText(userInfo.getPants());
				pantsView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getSleeve() != null && userInfo.getSleeve().length() != 0)
			{
				sleeveView.setText(userInfo.getSleeve());
				sleeveView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getClothes() != null && userInfo.getClothes().length() != 0)
			{
				clothesView.setText(userInfo.getClothes());
				clothesView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getUpperpart() != null && userInfo.getUpperpart().length() != 0)
			{
				upperPartView.setText(userInfo.getUpperpart());
				upperPartView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getDownpart() != null && userInfo.getDownpart().length() != 0)
			{
				lowerPartView.setText(userInfo.getDownpart());
				lowerPartView.setTextColor(getResources().getColor(R.color.title_text));
			}
			
			if(userInfo.getShoe() != null && userInfo.getShoe().length() != 0)
			{
				shoesView.setText(userInfo.getShoe());
				shoesView.setTextColor(getResources().getColor(R.color.title_text));
			}
		}
	}

	/**
	 * Routes a row click to the wheel for that measurement by layout id. Clicks from any other
	 * view fall to default and do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.layout_edit_height:
			showHeightWheel();
			break;
		case R.id.layout_edit_weight:
			showWeightWheel();
			break;
		case R.id.layout_edit_waist:
			showWaistWheel();
			break;
		case R.id.layout_edit_bust:
			showBustWheel();
			break;
		case R.id.layout_edit_hip:
			showHipWheel();
			break;
		case R.id.layout_edit_shoulder:
			showShoulderWheel();
			break;
		case R.id.layout_edit_head:
			showHeadWheel();
			break;
		case R.id.layout_edit_pants:
			showPantsWheel();
			break;
		case R.id.layout_edit_sleeve:
			showSleeveWheel();
			break;
		case R.id.layout_edit_cloths:
			showClothesWheel();
			break;
		case R.id.layout_edit_upper_part:
			showUpperPartWheel();
			break;
		case R.id.layout_edit_lower_part:
			showLowerPartWheel();
			break;
		case R.id.layout_edit_shoes:
			showShoeWheel();
			break;
		default:
				break;
		}
	}
	
	/**
	 * Queues one changed field and submits at once. A queued entry with the same key is removed
	 * and the new one is appended at the end, so each key appears once and holds the latest value.
	 * Example: sleeve, then waist, then sleeve again leaves [waist, sleeve(new)], and both entries
	 * are sent.
	 */
	final void updateEditInfo(String key, String value)
	{
		EditUserInfo info = new EditUserInfo();
		info.setKey(key);
		info.setValue(value);
		
		for(int index = 0; index < editInfoList.size(); index++)
		{
			if(editInfoList.get(index).getKey().equals(key))
			{
				editInfoList.remove(index);
				editInfoList.add(info);
				break;
			}
		}
		// This is true when the loop already appended this same object, so the entry is added only
		// once. Otherwise the key was new and it is appended here.
		if(!editInfoList.contains(info))
		{
			editInfoList.add(info);
		}
		
		submitEditInfo();
	}
	
	/**
	 * Sends every queued entry with the user's id; the reply returns to onRequestComplete as type
	 * 300.
	 */
	private void submitEditInfo()
	{
		EditUserParam param = new EditUserParam(this);
    	param.setUserid(userInfo.getUserid());
    	param.setList(editInfoList);
    	RPCClient.getInstance().editUser(param, this);
	}
	
	private void  showHeightWheel()
	{
		// Each show method does nothing when the wheel view was not found in the layout.
		if(wheelView!=null)
		{
			String[]  heightArray=getResources().getStringArray(R.array.height);
			// The height list is indexed by height minus 140, so 170 starts at position 30. An
			// unset height of 0 starts at position 20 instead.
			int initPosition = userInfo.getHeight() - 140;
			
			if(userInfo.getHeight() == 0)
			{
				initPosition = 20;
			}
			
			wheelView.setItems(heightArray, getString(R.string.str_height), initPosition);
			wheelView.setListener(new HeightWheelListener(this, heightArray));
			wheelView.show();
		}
	}
	
	private void  showWeightWheel()
	{
		if(wheelView!=null)
		{
			String[]  weightArray=getResources().getStringArray(R.array.weight);
			// There are two positions per unit of weight above 30: 55 starts at (55 - 30) * 2 =
			// 50, and the int cast drops any fraction left after doubling. An unset weight of 0
			// starts at 40.
			int initPosition = (int) ((userInfo.getWeight() - 30) * 2);
			
			if(userInfo.getWeight() == 0)
			{
				initPosition = 40;
			}
			
			wheelView.setItems(weightArray, getString(R.string.str_weight), initPosition);
			wheelView.setListener(new WeightWheelListener(this, weightArray));
			wheelView.show();
		}
	}
	
	private void  showWaistWheel()
	{
		if(wheelView!=null)
		{
			String[]  waistArray=getResources().getStringArray(R.array.waist);
			
			// Text measurements are found by exact string match against the array. A stored value
			// that is not in the array leaves the start position at 0, the first item, while an
			// unset value uses the fixed default of 24.
			int initPosition = 0;
			if(userInfo.getWaistlines() == null || userInfo.getWaistlines().length() == 0)
			{
				initPosition = 24;
			}
			else
			{
				for(int index = 0; index < waistArray.length; index++)
				{
					if(waistArray[index].equals(userInfo.getWaistlines()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(waistArray, getString(R.string.str_waist), initPosition);
			// The listener gets the same array, so the selected position maps back to the string
			// that was shown.
			wheelView.setListener(new WaistWheelListener(this, waistArray));
			wheelView.show();
		}
	}
	
	private void  showBustWheel()
	{
		if(wheelView!=null)
		{
			String[]  bustArray=getResources().getStringArray(R.array.bust);
			
			int initPosition = 0;
			// Uses the same lookup as the waist wheel; an empty bust starts at 34.
			if(userInfo.getBust() == null || userInfo.getBust().length() == 0)
			{
				initPosition = 34;
			}
			else
			{
				for(int index = 0; index < bustArray.length; index++)
				{
					if(bustArray[index].equals(userInfo.getBust()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(bustArray, getString(R.string.str_bust), initPosition);
			wheelView.setListener(new BustWheelListener(this, bustArray));
			wheelView.show();
		}
	}
	
	private void  showHipWheel()
	{
		if(wheelView!=null)
		{
			String[]  hipArray=getResources().getStringArray(R.array.hip);
			
			int initPosition = 0;
			// Uses the same lookup; an empty hip starts at 28.
			if(userInfo.getHip() == null || userInfo.getHip().length() == 0)
			{
				initPosition = 28;
			}
			else
			{
				for(int index = 0; index < hipArray.length; index++)
				{
					if(hipArray[index].equals(userInfo.getHip()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(hipArray, getString(R.string.str_hip), initPosition);
			wheelView.setListener(new HipWheelListener(this, hipArray));
			wheelView.show();
		}
	}
	
	private void  showShoulderWheel()
	{
		if(wheelView!=null)
		{
			String[]  shoulderArray=getResources().getStringArray(R.array.shoulder);
			
			int initPosition = 0;
			// Uses the same lookup; an empty shoulder starts at 13.
			if(userInfo.getShoulder() == null || userInfo.getShoulder().length() == 0)
			{
				initPosition = 13;
			}
			else
			{
				for(int index = 0; index < shoulderArray.length; index++)
				{
					if(shoulderArray[index].equals(userInfo.getShoulder()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(shoulderArray, getString(R.string.str_shoulder), initPosition);
			wheelView.setListener(new ShoulderWheelListener(this, shoulderArray));
			wheelView.show();
		}
	}
	
	private void  showHeadWheel()
	{
		if(wheelView!=null)
		{
			String[]  headArray=getResources().getStringArray(R.array.head);
			
			int initPosition = 0;
			// Uses the same lookup; an empty head starts at 4.
			if(userInfo.getHead() == null || userInfo.getHead().length() == 0)
			{
				initPosition = 4;
			}
			else
			{
				for(int index = 0; index < headArray.length; index++)
				{
					if(headArray[index].equals(userInfo.getHead()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(headArray, getString(R.string.str_head), initPosition);
			wheelView.setListener(new HeadWheelListener(this, headArray));
			wheelView.show();
		}
	}
	
	private void  showPantsWheel()
	{
		if(wheelView!=null)
		{
			String[]  pantsArray=getResources().getStringArray(R.array.pants);
			int initPosition = 0;
			// Uses the same lookup; empty pants start at 26.
			if(userInfo.getPants() == null || userInfo.getPants().length() == 0)
			{
				initPosition = 26;
			}
			else
			{
				for(int index = 0; index < pantsArray.length; index++)
				{
					if(pantsArray[index].equals(userInfo.getPants()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(pantsArray, getString(R.string.str_pants), initPosition);
			wheelView.setListener(new PantsWheelListener(this, pantsArray));
			wheelView.show();
		}
	}
	
	private void  showSleeveWheel()
	{
		if(wheelView!=null)
		{
			String[]  sleeveArray=getResources().getStringArray(R.array.sleeve);
			int initPosition = 0;
			// Uses the same lookup; an empty sleeve starts at 25.
			if(userInfo.getSleeve() == null || userInfo.getSleeve().length() == 0)
			{
				initPosition = 25;
			}
			else
			{
				for(int index = 0; index < sleeveArray.length; index++)
				{
					if(sleeveArray[index].equals(userInfo.getSleeve()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(sleeveArray, getString(R.string.str_sleeve), initPosition);
			wheelView.setListener(new SleeveWheelListener(this, sleeveArray));
			wheelView.show();
		}
	}
	
	private void  showClothesWheel()
	{
		if(wheelView!=null)
		{
			String[]  clothesArray=getResources().getStringArray(R.array.cloths);
			
			int initPosition = 0;
			// Uses the same lookup; empty clothes start at 26.
			if(userInfo.getClothes() == null || userInfo.getClothes().length() == 0)
			{
				initPosition = 26;
			}
			else
			{
				for(int index = 0; index < clothesArray.length; index++)
				{
					if(clothesArray[index].equals(userInfo.getClothes()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(clothesArray, getString(R.string.str_cloths), initPosition);
			wheelView.setListener(new ClothesWheelListener(this, clothesArray));
			wheelView.show();
		}
	}
	
	private void  showUpperPartWheel()
	{
		if(wheelView!=null)
		{
			String[]  topArray=getResources().getStringArray(R.array.upperpart);
			
			int initPosition = 0;
			// Uses the same lookup; an empty upper part starts at 11.
			if(userInfo.getUpperpart() == null || userInfo.getUpperpart().length() == 0)
			{
				initPosition = 11;
			}
			else
			{
				for(int index = 0; index < topArray.length; index++)
				{
					if(topArray[index].equals(userInfo.getUpperpart()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(topArray, getString(R.string.str_upper_part), initPosition);
			wheelView.setListener(new UpperPartWheelListener(this, topArray));
			wheelView.show();
		}
	}
	
	private void  showLowerPartWheel()
	{
		if(wheelView!=null)
		{
			String[]  underArray=getResources().getStringArray(R.array.lowerpart);
			
			int initPosition = 0;
			// The lower part is read from userInfo's downpart; an empty value starts at 29.
			if(userInfo.getDownpart() == null || userInfo.getDownpart().length() == 0)
			{
				initPosition = 29;
			}
			else
			{
				for(int index = 0; index < underArray.length; index++)
				{
					if(underArray[index].equals(userInfo.getDownpart()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(underArray, getString(R.string.str_lower_part), initPosition);
			wheelView.setListener(new LowerPartWheelListener(this, underArray));
			wheelView.show();
		}
	}
	
	private void  showShoeWheel()
	{
		if(wheelView!=null)
		{
			String[]  shoesArray=getResources().getStringArray(R.array.shoe);
			
			int initPosition = 0;
			// Uses the same lookup; an empty shoe size starts at 5.
			if(userInfo.getShoe() == null || userInfo.getShoe().length() == 0)
			{
				initPosition = 5;
			}
			else
			{
				for(int index = 0; index < shoesArray.length; index++)
				{
					if(shoesArray[index].equals(userInfo.getShoe()))
					{
						initPosition = index;
						break;
					}
				}
			}
			
			wheelView.setItems(shoesArray, getString(R.string.str_shoes), initPosition);
			wheelView.setListener(new ShoeWheelListener(this, shoesArray));
			wheelView.show();
		}
	}
	
	/**
	 * Handles replies to the requests this screen sends, told apart by type; other types are
	 * ignored. UI work is posted with runOnUiThread rather than done directly in this callback. A
	 * reply counts as a success only when resCode is 200 and its body's code is 1.
	 */
	@Override
	public void onRequestComplete(int resCode, int type, int requestId, Object response) 
	{
		switch(type)
		{
		// user info loaded
		case 103:
			if(resCode == 200)
			{
				UserRes res = (UserRes) response;
				if(res != null && res.getCode() == 1)
				{
					// The server's profile replaces both userInfo and the cached copy before the
					// rows are redrawn.
					userInfo = res.getInfo();
					UserConfig.getInstance().saveUserInfo(userInfo);
					
					runOnUiThread(new UserInfoRefreshRunnable(this));
				}
			}
			
			break;
		// user info edited
		case 300:
			// The list is cleared on every type 300 reply, whatever the outcome, so the entries of
			// this request are not resent with the next change.
			editInfoList.clear();
			
			if(resCode == 200)
			{
				EditUserRes res = (EditUserRes) response;
				if(res != null)
				{
					if(res.getCode() == 1)
					{
						// The wheel listener put the new value into userInfo before submitting, as
						// SleeveWheelListener does, so saving userInfo makes the cache match what
						// the server accepted.
						UserConfig.getInstance().saveUserInfo(userInfo);
					}
					else
					{
						// When the server rejects the edit, its reply is handed to
						// EditUserFailRunnable on the UI thread.
						runOnUiThread(new EditUserFailRunnable(this, res));
					}
				}
			}
			else
			{
				// The edit did not reach the server, so reload the saved profile to show its values.
				getUserInfo();
			}
			break;
		// profile image edited
		case 301:
			
			if(resCode == 200)
			{
				EditProfileRes res = (EditProfileRes) response;
				if(res != null)
				{
					if(res.getCode() == 1 )
					{
						// Only the icon in memory changes; nothing is saved to UserConfig in this
						// case.
						userInfo.setIcon(res.getUrl());
					}
				}
			}
			break;
		}
	}	
}
