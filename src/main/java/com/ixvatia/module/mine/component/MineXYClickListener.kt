package com.ixvatia.module.mine.component

import app.util3.Logger
import component.XYScrollView

/** Notes where the personal-centre page was tapped. */
class MineXYClickListener : XYScrollView.OnClickXYListener {
    override fun onClickXY(x: Float, y: Float) {
        Logger.tag("MineXY").debug("click x=$x y=$y")
    }
}
