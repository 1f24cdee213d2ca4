/*
 * Feeds the account list from the AccountManager singleton: count and items come from the manager
 * on each call rather than from the ArrayAdapter's own storage. Each row shows title, description
 * and a bookmark star, and its controls toggle the bookmark, confirm and delete the account, or
 * open Passlock in PC-login or detail mode with the row position. After a change the manager's
 * list is refreshed before redrawing, and a delete also sends a broadcast so the screen can
 * reload.
 */
package com.bravanex.irukeykicox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * super 는 앱 다운 받고 정보 목록 보여주는 List 이다. 해당 클래스는 디스크에서 정보를 들고와서 listview 에 보여주는 것이 주된 목표
 * 이다.
 * 
 */

public class MainAdapter extends ArrayAdapter<AccountInfo>
{
	private Context ctx;
	private final String TAG = "MainAdapter";

	private AccountManager accountManager;
    // Font 선언
    private Typeface font;

	public MainAdapter(Context context)
	{
		// Refreshing here loads the manager's list before the first getCount call.
		super(context, R.layout.listitem_main);

		this.ctx = context;

		accountManager = AccountManager.getInstance(ctx);
		accountManager.refreshInfoList();
	}

	/**
	 * Sets no accountManager; getCount and getItem still work through getInstance, but bookmark,
	 * delete and refreshData need the one-argument constructor.
	 */
	public MainAdapter(Context context, int resource)
	{
		super(context, resource);
		this.ctx = context;
	}

	// 갱신 브로드캐스트 액션
	public final static String Broadcast_MainReceive_Action = "com.bravanex.irukeykicox.MainAdapter";
	// 삭제 버튼 다이얼로그
	private DeleteDialog mDeleteDialog;

	@Override
	public int getCount()
	{
		// Looks up the singleton on each call, so the count follows the manager's current list.
		return AccountManager.getInstance(ctx).getCount();
	};

	@Override
	public AccountInfo getItem(int position)
	{
		// Position indexes the manager's accountInfoList directly and must be below getCount.
		return AccountManager.getInstance(ctx).accountInfoList.get(position);
	};

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		final AccountInfo user = getItem(position);
		// A recycled row is reused when given; every listener is set again below, so clicks use
		// this position.
		if (convertView == null)
		{
			LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.listitem_main, null);
		}

		TextView tvName = convertView.findViewById(R.id.text_name);
		TextView tvDesc = convertView.findViewById(R.id.text_desc);
		ImageView ivStar = convertView.findViewById(R.id.image_star);
		ImageView ivDelete = convertView.findViewById(R.id.image_delete);
		ImageView btnPCLogin = convertView.findViewById(R.id.btn_pc_login);

		// 즐겨찾기 이미지 결정
		if (user.getIconName().equals("0"))
		{
			if (Build.VERSION.SDK_INT < 21)
			{
				ivStar.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bookmark_on));
			}
			else
			{
				ivStar.setImageDrawable(getContext().getDrawable(R.drawable.bookmark_on));
			}
		}
		else
		{
			if (Build.VERSION.SDK_INT < 21)
			{
				ivStar.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bookmark_off));
			}
			else
			{
				ivStar.setImageDrawable(getContext().getDrawable(R.drawable.bookmark_off));
			}
		}

		tvName.setText(user.getTitle());

		tvDesc.setText(user.getDesc());

		// listener 들 추가
		ivStar.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 즐겨찾기 상태 전환
				if (user.getIconName().equals("0"))
				{
					accountManager.editAccout_bookmark(Integer.toString(user.getColumnId()), "1");
				}
				else
				{
					accountManager.editAccout_bookmark(Integer.toString(user.getColumnId()), "0");
				}

				// 갱신하기
				accountManager.refreshInfoList();
				notifyDataSetChanged();
			}
		});

		ivDelete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Confirm deletes by list position, broadcasts the refresh action and closes;
				// cancel only closes.
				mDeleteDialog = new DeleteDialog(getContext(), "정말 삭제 하시겠습니까?", new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// 해당 데이터 삭제
						delete(position);

						// 갱신을 위한 브로드 캐스트 전송
						Intent MessageIntent = new Intent(Broadcast_MainReceive_Action);
						getContext().sendBroadcast(MessageIntent);

						// 다이얼로그 해제
						mDeleteDialog.dismiss();
					}

				}, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mDeleteDialog.dismiss();
					}
				});
				mDeleteDialog.show();
			}
		});

		btnPCLogin.setClickable(true);
		btnPCLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passlock receives the PC-login mode and the row position.
				Intent intent = new Intent(getContext(), Passlock.class);
				intent.putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_PC);
				intent.putExtra(Passlock.ENTER_ITEM_POSITION, position);
				getContext().startActivity(intent);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A tap on the row itself opens Passlock in detail mode with the same position.
				Intent intent = new Intent(getContext(), Passlock.class);
				intent.putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
				intent.putExtra(Passlock.ENTER_ITEM_POSITION, position);
				getContext().startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Account 를 삭제해준다.
	 */
	public synchronized void delete(int position)
	{
		// Reloading after the delete keeps later positions in step with the shortened list.
		accountManager.deleteAccount(position);
		accountManager.refreshInfoList();
	}

	/**
	 * 데이터 갱신
	 */
	public void refreshData()
	{
		accountManager.refreshInfoList();
	}

}
