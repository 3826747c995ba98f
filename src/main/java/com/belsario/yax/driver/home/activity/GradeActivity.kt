/*
 * Shows the driver's level-privilege screen: a row of up to eight level badges joined by connector
 * lines, and a four-column grid of awards. initData reads the level JSON, score and award JSON
 * from the intent, then calls paseData. paseData posts its work so the scroll view's width can be
 * read, picks the highest level the score reaches, stores that level's award ids, and then calls
 * parseAward. parseAward fills listAward, which is the list the grid adapter set up in initView
 * displays. paseData also stores the shown level count in the scroll view's tag, and the scroll
 * listener reads it to toggle the arrow hints.
 */
package com.belsario.yax.driver.home.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.utils.HtmlConstans
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.base.utils.WebUtils
import com.belsario.yax.driver.db.service.DriverUserInfoDBService
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.adapter.GradeAdapter
import com.belsario.yax.driver.home.bean.Award
import com.belsario.yax.driver.home.bean.LevelData
import com.belsario.yax.driver.home.utils.GsUtils
import com.fenvivel.utils.lib.utilcode.util.SizeUtils

import kotlinx.android.synthetic.main.activity_grade.*

import org.json.JSONArray

/**
 * 等级特权
 */
class GradeActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * JSON array text whose first element must itself be an array of level objects; an empty value
     * makes paseData return before building anything.
     */
    var level: String? = ""
    var total_score: String? = ""
    /**
     * Award JSON text that parseAward hands to GsUtils.getListAward; if empty, the grid only gets
     * the four placeholders.
     */
    var award: String? = ""

    //等级awardIds
    var levelAwardIds: String? = ""

    //等级图标
    var mlistLogo = arrayListOf(
        R.drawable.driver_grade_one,
        R.drawable.driver_grade_two,
        R.drawable.driver_grade_three,
        R.drawable.driver_grade_four,
        R.drawable.driver_grade_five,
        R.drawable.driver_grade_six,
        R.drawable.driver_grade_seven,
        R.drawable.driver_grade_eight
    )

    //等级列表数据
    var listGrades = ArrayList<LevelData>()

    //奖励数据
    var listAward = ArrayList<Award>()
    override fun setBodyLayout(): Int = R.layout.activity_grade

    override fun contentBelowTitleBar() = false

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText("等级特权")
        setCenterTextColor(Color.WHITE)
        // A colour of 0 is fully transparent in ARGB, which fits the white title text and white
        // back arrow set around it.
        setTitleBarColor(0)
        setBackImg(R.drawable.driver_back_white)


        // parseAward and addEmptyData later change listAward in place and only call
        // notifyDataSetChanged, so the grid depends on this adapter being attached before they
        // run.
        val adapter = GradeAdapter()
        mRecyclerView.adapter = adapter
        // Four columns match the four empty placeholders addEmptyData adds, so an empty award list
        // still shows one full row.
        mRecyclerView.layoutManager = GridLayoutManager(applicationContext, 4)
        adapter.setNewInstance(listAward)
        grade_list_content.removeAllViews()
        //设置头像
        val userInfo = DriverUserInfoDBService.getUserinfo()
        YImgLoader.with(this).load(userInfo.profilePhoto)
            .placeholder(R.drawable.login_register_default_user_photo).circleCrop().apply()
            .into(photo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The end-of-row test holds when the child's width equals scrollX plus the viewport
            // width. For example, a 1200px child in a 400px viewport is at the end at scrollX 800.
            // The listener is only registered on API 23 and above.
            mHorizontalScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val child = mHorizontalScrollView.getChildAt(0)

                //没到底部
                if (child == null
                    || child.measuredWidth != mHorizontalScrollView.scrollX + mHorizontalScrollView.width
                ) {
                    // The tag is null until paseData stores the level count in it. Counts of four
                    // or fewer fit without scrolling, so arrows are only changed when the count is
                    // above four.
                    val isScollView = mHorizontalScrollView.tag
                    if (isScollView != null) {
                        val tag = mHorizontalScrollView.tag as Int
                        if (tag > 4) {
                            right_arrows.visibility = View.VISIBLE
                            left_arrows.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    // At the right end the right arrow is always hidden, and the left arrow
                    // appears only when the row overflows.
                    right_arrows.visibility = View.INVISIBLE
                    val isScollView = mHorizontalScrollView.tag
                    if (isScollView != null) {
                        val tag = mHorizontalScrollView.tag as Int
                        if (tag > 4) {
                            left_arrows.visibility = View.VISIBLE
                        }
                    }

                }

            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ToolUtills.isFastClick()) {
                // Repeated taps within the fast-click window are dropped.
                return@setOnItemClickListener
            }
            val baseBean = listAward[position]
            // Only awards that parseAward marked as owned respond to taps; placeholders and
            // unowned awards do nothing.
            if (baseBean.isOwnner) {
                val tabWeb = WebUtils.getTabByhtmlType(
                    HtmlConstans.EQUITY_DETAIL,
                    WebUtils.getAllHtml()
                )
                if (tabWeb != null) {
                    val bundle = Bundle()
                    // The detail URL's {id} placeholder is replaced with this award's id, and the
                    // award name is passed as both title arguments.
                    WebUtils.setWebData(
                        bundle, baseBean.awardName,
                        tabWeb.htmlUrl.replace("{id}", baseBean.id), baseBean.awardName
                    )
                }
            }
        }
    }


    override fun initData() {
        super.initData()
        // A missing level extra becomes an empty string, which paseData treats as "nothing to
        // draw".
        level = intent?.getStringExtra("level") ?: ""
        total_score = intent?.getStringExtra("total_score")
        award = intent?.getStringExtra("award")
        mouth_value.text = "我的口碑值：$total_score"


        // Award parsing is not called here because it needs levelAwardIds, which only paseData
        // sets, from inside its posted runnable.
        paseData()
    }


    /**
     * 获取奖励
     */
    fun parseAward() {
        // Any parse failure leaves listAward with whatever was added so far; the placeholder and
        // notify steps after the catch still run.
        try {
            listAward.clear()
            // Both the award JSON and the current level's id list are required. Without either,
            // listAward stays empty and becomes four placeholders.
            if (!TextUtils.isEmpty(award) && !TextUtils.isEmpty(levelAwardIds)) {
                //如果有权益数据
                val listd: List<Award> = GsUtils.getListAward(award)
                // Comma-separated ids, e.g. "3,7" becomes ["3","7"]. A non-empty string always
                // splits into at least one element.
                var listId = levelAwardIds?.split(",")
                if ((listId?.size ?: 0) > 0) {
                    listAward.addAll(listd)
                    // An award is marked owned when its id equals any listed id. For example,
                    // awards 1,3,5,7 with ids ["3","7"] mark 3 and 7.
                    for (i in listAward.indices) {
                        for (j in 0 until listId!!.size) {
                            val baseBean = listAward[i]
                            if (baseBean.id == listId[j]) {
                                baseBean.isOwnner = true
                            }
                        }
                    }
                }
            }
            if (listAward.size > 0) {
                //已拥有的排在前面
                val list2: MutableList<Award> = ArrayList()
                // Owned awards are collected in their existing order, then moved to the front,
                // giving a stable partition: [1,3,5,7] with 3 and 7 owned becomes [3,7,1,5].
                for (i in listAward.indices) {
                    val baseBean = listAward[i]
                    if (baseBean.isOwnner) {
                        list2.add(baseBean)
                    }
                }
                // If every award is owned, the order is already correct and the move is skipped;
                // if none are owned, list2 is empty and the move changes nothing.
                if (listAward.size != list2.size) {
                    listAward.removeAll(list2)
                    listAward.addAll(0, list2)
                    list2.clear()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try so the grid gets placeholders even when parsing threw before adding
        // anything.
        addEmptyData()
        var adapter = mRecyclerView.adapter
        adapter?.notifyDataSetChanged()
    }

    fun addEmptyData() {
        if (listAward?.size == 0) {
            //如果没有权益数据 添加四个空数据
            listAward?.add(Award())
            listAward?.add(Award())
            listAward?.add(Award())
            listAward?.add(Award())
            var adapter = mRecyclerView.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    //解析等级数据
    fun paseData() {
        // Old badges are removed at once. The rebuild is posted so that
        // mHorizontalScrollView.measuredWidth, used for lineWidth, is read after this call returns
        // rather than during initData.
        grade_list_content.removeAllViews()
        grade_list_content.post(Runnable {
            try {
                // Cleared on each run so a repeated call does not append a second copy of the
                // levels.
                listGrades?.clear()
                // Returning here also skips parseAward, so the award grid keeps its empty list.
                if (TextUtils.isEmpty(level)) {
                    return@Runnable
                }
                val jsonArray = JSONArray(level)
                if (jsonArray.length() > 0) {
                    val parentWidth =
                        mHorizontalScrollView.measuredWidth
                    mHorizontalScrollView.visibility = View.VISIBLE
                    grade_list_bg.visibility = View.VISIBLE
                    // Only the first element is used. If it is not a JSONArray, the cast throws
                    // and the catch hides the row.
                    var jsonObject = (jsonArray.get(0) as JSONArray)
                    var jsonObjectLength = jsonObject?.length() ?: 0
                    // Capped at eight because mlistLogo has eight icons, indexed by the same i
                    // below.
                    if (jsonObjectLength > 8) {
                        jsonObjectLength = 8
                    }
                    if (jsonObjectLength <= 4) {
                        right_arrows.visibility = View.INVISIBLE
                    } else {
                        right_arrows.visibility = View.VISIBLE
                    }
                    // Three gaps share the width left after four 34dp badges. For example, 1080px
                    // at density 3 gives (1080 - 4×102) / 3 = 224px per connector.
                    val lineWidth = (parentWidth - SizeUtils.dp2px(34f) * 4) / 3
                    var indexLevel: Int = -1
                    mHorizontalScrollView.tag = jsonObjectLength
                    val ListData: List<LevelData>? =
                        GsUtils.getListPerson(jsonObject.toString())
                    if (ListData == null || ListData.size == 0) {
                        return@Runnable
                    }
                    listGrades.addAll(ListData)
                    // After reversing, index j is the j-th badge from the left. Only the first
                    // jsonObjectLength entries are drawn.
                    listGrades.reverse()
                    for (j in 0 until jsonObjectLength) {
                        val LevelData = listGrades[j]
                        // Levels without a minimum score can never become the current level.
                        if (TextUtils.isEmpty(LevelData.scoreMin)
                        ) {
                            continue
                        }
                        // The loop keeps the last index whose minimum the score reaches. For
                        // example, score 85 with minimums 0,60,80,90 gives index 2 and that
                        // level's award ids. If none is reached, indexLevel stays -1 and
                        // levelAwardIds keeps its previous value.
                        if (total_score!!.toDouble() >= LevelData.scoreMin.toDouble()) {
                            indexLevel = j
                            levelAwardIds = LevelData.levelAwardIds
                        }

                    }
                    // Called only after the loop above, because it reads the levelAwardIds chosen
                    // there.
                    parseAward()
                    // Each badge is followed by one connector, except the last badge.
                    for (i in 0 until jsonObjectLength) {
                        val LevelData = listGrades[i] ?: continue
                        val view = View.inflate(
                            applicationContext, R.layout.item_grade, null
                        )
                        val itemTextView = view.findViewById<ImageView>(R.id.iv_g)
                        itemTextView.setImageResource(mlistLogo[i])
                        val tv_title = view.findViewById<TextView>(R.id.tv_title)
                        tv_title.text = LevelData.levelDesc
                        val tv_score = view.findViewById<TextView>(R.id.score)
                        tv_score.text = LevelData.scoreMin
                        grade_list_content.addView(view)

                        // The current level's connector is split into a solid half, a dot and a
                        // dashed half, marking progress toward the next level.
                        if (indexLevel == i) {
                            user_level.setImageResource(mlistLogo[i])
                            grade_value.text = "我的等级：${LevelData.levelDesc}"
                            // The last badge gets no connector after it.
                            if (i == jsonObjectLength - 1) {
                                break
                            }
                            //显示黄色实线
                            val layoutParams0 = LinearLayout.LayoutParams(
                                lineWidth / 2 + SizeUtils.dp2px(5f),
                                SizeUtils.dp2px(2f)
                            )
                            val line0 = View(applicationContext)
                            layoutParams0.leftMargin = -SizeUtils.dp2px(5f)
                            // The 2dp line at an 18dp top margin and the 6dp dot at 16dp both
                            // centre at 19dp, so they line up.
                            layoutParams0.topMargin = SizeUtils.dp2px(18f)
                            line0.setBackgroundColor(Color.parseColor("#FFE256"))
                            grade_list_content.addView(line0, layoutParams0)
                            //显示黄色圆圈
                            val underLevelView =
                                LinearLayout.LayoutParams(
                                    SizeUtils.dp2px(6f),
                                    SizeUtils.dp2px(6f)
                                )
                            val underLevelViewImg = View(applicationContext)
                            underLevelViewImg.setBackground(getRoundRectDrawable(
                                SizeUtils.dp2px(3f),
                                Color.parseColor("#FFFFE256"),
                                Color.parseColor("#FFFFE256"), 0
                            ))
                            underLevelView.topMargin = SizeUtils.dp2px(16f)
                            grade_list_content.addView(underLevelViewImg, underLevelView)
                            val layoutParams = LinearLayout.LayoutParams(
                                lineWidth / 2,
                                SizeUtils.dp2px(2f)
                            )
                            val line = View.inflate(
                                applicationContext,
                                R.layout.dotted_line,
                                null
                            )
                            // The negative margins let each connector overlap the badges on either
                            // side while taking up roughly lineWidth of the row.
                            layoutParams.rightMargin = -SizeUtils.dp2px(3f)
                            layoutParams.topMargin = SizeUtils.dp2px(18f)
                            grade_list_content.addView(line, layoutParams)
                        } else {
                            if (i == jsonObjectLength - 1) {
                                break
                            }
                            //高于当前等级显示虚线，否则显示黄色线
                            if (i > indexLevel) {
                                //显示虚线
                                val layoutParams = LinearLayout.LayoutParams(
                                    lineWidth + SizeUtils.dp2px(6f),
                                    SizeUtils.dp2px(2f)
                                )
                                val line = View.inflate(
                                    applicationContext,
                                    R.layout.dotted_line,
                                    null
                                )
                                layoutParams.rightMargin = -SizeUtils.dp2px(3f)
                                layoutParams.leftMargin = -SizeUtils.dp2px(3f)
                                layoutParams.topMargin = SizeUtils.dp2px(18f)
                                grade_list_content.addView(line, layoutParams)
                            } else {
                                val layoutParams = LinearLayout.LayoutParams(
                                    lineWidth + SizeUtils.dp2px(10f),
                                    SizeUtils.dp2px(2f)
                                )
                                val line = View(applicationContext)
                                layoutParams.leftMargin = -SizeUtils.dp2px(5f)
                                layoutParams.rightMargin = -SizeUtils.dp2px(5f)
                                layoutParams.topMargin = SizeUtils.dp2px(18f)
                                line.setBackgroundColor(Color.parseColor("#FFE256"))
                                grade_list_content.addView(line, layoutParams)
                            }
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure in parsing or layout hides both the level row and its background.
                mHorizontalScrollView.visibility = View.INVISIBLE
                grade_list_bg.visibility = View.INVISIBLE
            }
        })
    }
}
