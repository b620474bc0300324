/*
 * Shows a bank list in an ActionDialog. Items given to setItems are loaded into a new adapter on
 * each show, and row taps go to an ItemSelectListener that holds this object, the caller's
 * listener and the dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zenbevio.secure.adapter.BankListAdapter;
import com.zenbevio.secure.payform.BankListView;
import com.zenbevio.secure.payform.ViewIds;

public class BankListDialog {
	String[][] items;
	/**
	 * Static, so each show call replaces the adapter shared by every BankListDialog instance.
	 */
	static BankListAdapter adapter;

	public interface OnItemSelectedListener {
		void onItemSelected(String[] items);
	}

	public void show(Context context, OnItemSelectedListener listener) {
		View bankListView = new BankListView(context);
		ListView listView = (ListView) bankListView
				.findViewById(ViewIds.BANK_LIST);
		ActionDialog dialog = new ActionDialog(context);
		BankListDialog.adapter = new BankListAdapter(context);
		// Items must be set before show, because setItems does not update an adapter that was
		// already built.
		BankListDialog.adapter.setItems(this.items);
		listView.setAdapter(BankListDialog.adapter);
		listView.setOnItemClickListener(new ItemSelectListener(this,
				listener, dialog));
		dialog.view(bankListView);
		dialog.setTitleRes(0);

		dialog.show();
	}

	public void setItems(String[][] items) {
		this.items = items;
	}
}
