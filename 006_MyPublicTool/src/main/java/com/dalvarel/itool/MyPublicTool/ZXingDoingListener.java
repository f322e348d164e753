/*
 * Callback interface whose two methods each receive a BarCodeBean.
 */
package com.dalvarel.itool.MyPublicTool;

import com.dalvarel.itool.IhouseProtocol.beans.BarCodeBean;

public interface ZXingDoingListener {
    void onEncode(BarCodeBean barCodeBean);

    void onDecode(BarCodeBean barCodeBean);
}
