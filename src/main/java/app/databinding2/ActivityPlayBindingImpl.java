/*
 * Concrete binding for activity_play that finds its views once and has no variables or expressions
 * to apply. The constructor asks mapBindings to fill a 21-slot array by walking the root view:
 * slot 0 is the root and slots 1 to 20 are the ids listed in sViewsWithIds. It then hands those
 * slots to the base constructor. The dirty-flag methods share mDirtyFlags under the instance lock:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public class ActivityPlayBindingImpl extends ActivityPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.adPlayListener maps
     * to 19, so bindings[19] cast to FrameLayout becomes adPlayListener. Changing a slot here
     * requires the matching cast below to change too.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playMainBg, 1);
        sViewsWithIds.put(R.id.guidelinePlay, 2);
        sViewsWithIds.put(R.id.tvChapter, 3);
        sViewsWithIds.put(R.id.tvCollect, 4);
        sViewsWithIds.put(R.id.ivGoback15, 5);
        sViewsWithIds.put(R.id.ivPlayPrevious, 6);
        sViewsWithIds.put(R.id.ivPlayOrPause, 7);
        sViewsWithIds.put(R.id.ivPlayNext, 8);
        sViewsWithIds.put(R.id.ivFastforward15, 9);
        sViewsWithIds.put(R.id.llSeekTime, 10);
        sViewsWithIds.put(R.id.tvMusicCurrentTime, 11);
        sViewsWithIds.put(R.id.seekbarMusic, 12);
        sViewsWithIds.put(R.id.tvMusicTotalTime, 13);
        sViewsWithIds.put(R.id.ivBack, 14);
        sViewsWithIds.put(R.id.tv_top_title, 15);
        sViewsWithIds.put(R.id.ivMusicIcon, 16);
        sViewsWithIds.put(R.id.tvPlayTitle, 17);
        sViewsWithIds.put(R.id.tvIcon, 18);
        sViewsWithIds.put(R.id.adPlayListener, 19);
        sViewsWithIds.put(R.id.tvAdClose, 20);
    }

    public ActivityPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: the root plus the twenty ids above. sIncludes is null because no
        // included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Clears the root's tag, then records this binding on the root view through setRootTag.
        this.clRootAd.setTag(null);
        this.setRootTag(root);
        // The field initializer set every dirty bit; invalidateAll leaves only bit 0x1 before calling requestRebind().
        invalidateAll();
    }

    /**
     * There is nothing to evaluate, so resetting the flags to 0 is all a rebind does. After it,
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are tracked, since the base received a count of 0, so a field change
     * never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
