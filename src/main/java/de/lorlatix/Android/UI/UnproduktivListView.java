/*
 * A list view that installs its own UnproduktivListAdapter and sends item clicks and long clicks
 * to static handlers on the adapter's view holder base. Both handlers take the adapter's array of
 * IDs, which is indexed by the clicked position.
 */
package de.lorlatix.Android.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import de.lorlatix.Android.Core.ListViewEx;
import de.lorlatix.Android.UI.Adapter.UnproduktivListAdapter;

import java.math.BigDecimal;

public class UnproduktivListView extends ListViewEx
{
	public UnproduktivListView(Context context) {
		super(context);
	}

	public UnproduktivListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnproduktivListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();

		// The adapter is given this view as well as the context.
		this.setAdapter(new UnproduktivListAdapter(this.getContext(), this));
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean ret = false;

		// Only rows with a positive id reach the handler, but the base click handling still runs
		// for every row.
		if (id > 0) {
			UnproduktivListAdapter.ViewHolderUnproduktivBase.workItemClick(getContext(), position,
					this.getAdapterEx().getUnproduktivIDs());
			ret = true;
		}

		// OR-ing keeps the result true if either step handled the click.
		ret |= super.performItemClick(view, position, id);

		return ret;
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent == this)
			return UnproduktivListAdapter.ViewHolderUnproduktivBase.workItemLongClick(getContext(),
					(BigDecimal) this.getAdapterEx().getUnproduktivIDs()[position]);

		return super.onListItemLongClick(parent, view, position, id);
	}

	/**
	 * The cast relies on init() having set an UnproduktivListAdapter.
	 */
	public UnproduktivListAdapter getAdapterEx() {
		return (UnproduktivListAdapter) this.getAdapter();
	}
}
