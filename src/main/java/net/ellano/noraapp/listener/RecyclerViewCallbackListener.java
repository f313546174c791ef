/*
 * Callback that receives the clicked item view and its index.
 */
package net.ellano.noraapp.listener;

import android.view.View;

public interface RecyclerViewCallbackListener {
    void itemClickCallBack(View v, int index);
}
