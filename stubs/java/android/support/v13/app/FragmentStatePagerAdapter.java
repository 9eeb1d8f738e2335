// Stand-in for support-v13's FragmentStatePagerAdapter (support-v13 cannot be had here).
// A PagerAdapter whose pages are framework android.app.Fragments, made by getItem, added to the
// pager and removed through the FragmentManager. A page that leaves the pager keeps only its
// saved state, from which getItem's next fragment for that position is restored.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter
{
	private final FragmentManager                 objFragmentManager;
	private final ArrayList<Fragment>             lstFragments  = new ArrayList<Fragment> ();
	private final ArrayList<Fragment.SavedState>  lstSavedState = new ArrayList<Fragment.SavedState> ();
	private FragmentTransaction                   objTransaction;
	private Fragment                              objPrimaryItem;

	public FragmentStatePagerAdapter (FragmentManager pobjFragmentManager)
	{
		objFragmentManager = pobjFragmentManager;
	}

	/**
	 * A new fragment for the page at the position.
	 */
	public abstract Fragment getItem (int pintPosition);

	@Override
	public Object instantiateItem (ViewGroup pobjContainer, int pintPosition)
	{
		if (pintPosition < lstFragments.size () && lstFragments.get (pintPosition) != null)
		{
			return lstFragments.get (pintPosition);
		}

		final Fragment objFragment = getItem (pintPosition);
		if (pintPosition < lstSavedState.size () && lstSavedState.get (pintPosition) != null)
		{
			objFragment.setInitialSavedState (lstSavedState.get (pintPosition));
		}
		while (lstFragments.size () <= pintPosition)
		{
			lstFragments.add (null);
		}
		// Only the primary page shows its menu items.
		objFragment.setMenuVisibility (false);
		lstFragments.set (pintPosition, objFragment);

		if (objTransaction == null)
		{
			objTransaction = objFragmentManager.beginTransaction ();
		}
		objTransaction.add (pobjContainer.getId (), objFragment);
		return objFragment;
	} // instantiateItem

	@Override
	public void destroyItem (ViewGroup pobjContainer, int pintPosition, Object pobjObject)
	{
		final Fragment objFragment = (Fragment) pobjObject;

		while (lstSavedState.size () <= pintPosition)
		{
			lstSavedState.add (null);
		}
		lstSavedState.set (pintPosition, objFragment.isAdded () ? objFragmentManager.saveFragmentInstanceState (objFragment) : null);
		lstFragments.set (pintPosition, null);

		if (objTransaction == null)
		{
			objTransaction = objFragmentManager.beginTransaction ();
		}
		objTransaction.remove (objFragment);
	} // destroyItem

	@Override
	public void setPrimaryItem (ViewGroup pobjContainer, int pintPosition, Object pobjObject)
	{
		final Fragment objFragment = (Fragment) pobjObject;
		if (objFragment != objPrimaryItem)
		{
			if (objPrimaryItem != null)
			{
				objPrimaryItem.setMenuVisibility (false);
			}
			if (objFragment != null)
			{
				objFragment.setMenuVisibility (true);
			}
			objPrimaryItem = objFragment;
		}
	} // setPrimaryItem

	@Override
	public void finishUpdate (ViewGroup pobjContainer)
	{
		if (objTransaction != null)
		{
			objTransaction.commitAllowingStateLoss ();
			objTransaction = null;
			objFragmentManager.executePendingTransactions ();
		}
	} // finishUpdate

	@Override
	public boolean isViewFromObject (View pobjView, Object pobjObject)
	{
		return ((Fragment) pobjObject).getView () == pobjView;
	}

	/**
	 * The saved states under "states" and each live page's fragment under "f" + its position.
	 */
	@Override
	public Parcelable saveState ()
	{
		final Bundle objState = new Bundle ();
		objState.putParcelableArray ("states", lstSavedState.toArray (new Fragment.SavedState [lstSavedState.size ()]));
		for (int intPosition = 0; intPosition < lstFragments.size (); intPosition++)
		{
			final Fragment objFragment = lstFragments.get (intPosition);
			if (objFragment != null && objFragment.isAdded ())
			{
				objFragmentManager.putFragment (objState, "f" + intPosition, objFragment);
			}
		}
		return objState;
	} // saveState

	/**
	 * Takes back the pages that the FragmentManager restored, so that they are not made twice.
	 */
	@Override
	public void restoreState (Parcelable pobjState, ClassLoader pobjLoader)
	{
		final Bundle objState = (Bundle) pobjState;
		objState.setClassLoader (pobjLoader);
		lstSavedState.clear ();
		lstFragments.clear ();

		final Parcelable [] arrStates = objState.getParcelableArray ("states");
		if (arrStates != null)
		{
			for (Parcelable objSavedState : arrStates)
			{
				lstSavedState.add ((Fragment.SavedState) objSavedState);
			}
		}
		for (String strKey : objState.keySet ())
		{
			if (strKey.startsWith ("f"))
			{
				final int      intPosition = Integer.parseInt (strKey.substring (1));
				final Fragment objFragment = objFragmentManager.getFragment (objState, strKey);
				if (objFragment != null)
				{
					while (lstFragments.size () <= intPosition)
					{
						lstFragments.add (null);
					}
					objFragment.setMenuVisibility (false);
					lstFragments.set (intPosition, objFragment);
				}
			}
		}
	} // restoreState
}
