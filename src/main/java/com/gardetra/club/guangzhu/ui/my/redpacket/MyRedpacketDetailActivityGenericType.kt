/*
 * Supplies the MineRedpackJBean type that onLoaded passes to Gson.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket

import com.gardetra.club.guangzhu.bean.my_red_packet.MineRedpackJBean
import com.google.gson.reflect.TypeToken

class MyRedpacketDetailActivityGenericType : TypeToken<MineRedpackJBean>()
