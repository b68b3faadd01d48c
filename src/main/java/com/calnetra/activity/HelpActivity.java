/*
 * Static help screen that inflates activity_help and sets its title; it has no other behaviour.
 */
package com.calnetra.activity;

import android.os.Bundle;

import com.tornero.activity.R;

public class HelpActivity extends TitleForActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		super.initView();
		initView();
	}

	@Override
	public void initView() {
		tv_title.setText("帮助中心");
	}
}
