/*
 * Shows the driver's reputation page: initView sets up a transparent title bar and fires one
 * request, and the callback fills the page from the returned map. The callback sums two score
 * fields into a total with a floor of 80, keeps the level and award in fields, and inflates one
 * row per rule into one of two lists. Tapping the right title text opens GradeActivity with
 * datalevel, award and the total shown on screen. If it is tapped before the response arrives, it
 * sends empty strings and the layout's initial text. A dialog is shown while the request runs.
 */
package com.belsario.yax.driver.home.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.belsario.yax.driver.base.activity.BaseActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils

import org.json.JSONArray
import org.json.JSONObject

class MouthValueActivity : BaseActivity<BasePresenter<IBaseView>>() {


    override fun setBodyLayout(): Int {
        return R.layout.activity_mouth_value
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText("我的口碑值")
        setCenterTextColor(Color.WHITE)
        setTitleBarColor(Color.TRANSPARENT)
        setBackImg(R.drawable.driver_back_white)
        getDriverReputation()
        setRightText("等级特权")
        setRightTextColor(Color.WHITE)
        right_text.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Nothing is launched whenever ToolUtills.isFastClick() returns true.
                if (ToolUtills.isFastClick()) return
                var mintent = Intent(applicationContext, GradeActivity::class.java)
                mintent.putExtra("level",datalevel)
                mintent.putExtra("award",award)
                var l = findViewById<TextView>(R.id.like_num)
                // This sends the text shown in like_num, which is already formatted and raised to
                // at least 80, not the raw sum.
                mintent.putExtra("total_score",l.text)
                ActivityUtils.startActivity(mintent)
            }
        })

    }

    /**
     * datalevel changes only when a non-empty level arrives, while award is overwritten on every
     * response, even with an empty string.
     */
    var datalevel =""
    var award =""
    fun getDriverReputation() {
        FenvivelHttpController.getDriverReputation(TAG, object : DriverHttpCallBack<Map<String, Any>>() {
            override fun onSuccessHandler(data: Map<String, Any>?) {
                super.onSuccessHandler(data)
                if (data == null) {
                    return
                }
                try {
                    // The score entry is itself JSON text; a missing entry becomes "", JSONObject
                    // throws, the catch swallows it, and like_num keeps its old text.
                    var jobj = JSONObject((data.get("score") ?: "").toString())
                    var s_e = jobj.optString("totalEmpiricalScore") ?: ""
                    var s_s = jobj.optString("totalServiceScore") ?: ""
                    // optString gives "" for a missing key, so that part counts as 0; for example
                    // "12.5" plus "60" gives 72.5, which is then raised to 80, and non-numeric
                    // text throws and skips the display update.
                    var d_s = if (TextUtils.isEmpty(s_e)) 0.0 else s_e.toDouble()
                    d_s += if (TextUtils.isEmpty(s_s)) 0.0 else s_s.toDouble()
                    // the displayed score never goes below 80
                    if (d_s < 80) {
                        d_s = 80.0
                    }
                    var l = findViewById<TextView>(R.id.like_num)
                    l.text = FormatUtil.formataNum(d_s.toString())
                } catch (e: Exception) {
                }
                // The three try blocks are separate, so a bad score does not stop the level, award
                // or rules from being read.
                try {
                    var level = (data.get("level") ?: "").toString()
                    if (!TextUtils.isEmpty(level)) {
                        datalevel = level
                    }
                    award=(data.get("award") ?: "").toString()
                } catch (e: Exception) {
                }
                try {
                    var res = (data.get("rule") ?: "").toString()
                    // The literal text "null" is treated the same as a missing entry, and no rule
                    // rows are added.
                    if (TextUtils.isEmpty(res) || "null" == res) {
                        return
                    }
                    var ruleAarry = JSONArray(res)
                    var l = ruleAarry.length()
                    var i = 0
                    while (i < l) {
                        res = (ruleAarry.get(i) ?: "").toString()
                        if (TextUtils.isEmpty(res)) {
                            // The counter must be advanced before continue, or the loop would
                            // revisit the same empty entry forever.
                            i++
                            continue
                        }
                        var item = JSONObject(res)
                        var desc = item.optString("desc") ?: ""

                        var reputationName = item.optString("reputationName") ?: ""
                        var scoreOperateType = item.optString("scoreOperateType") ?: ""
                        var scoreValue = item.optString("scoreValue") ?: ""
                        var reputationScoreType = item.optString("reputationScoreType") ?: ""
                        // Rows are only appended, never cleared, so each further call to
                        // getDriverReputation adds the rules again below the existing ones.
                        var vi = View.inflate(applicationContext, R.layout.item_mouth_value, null)
                        // A reputationScoreType of "1" puts the row in service_rule; any other
                        // value, including a missing one, puts it in experience_rule.
                        if ("1" == reputationScoreType) {
                            findViewById<LinearLayout>(R.id.service_rule).addView(vi)
                        } else {
                            findViewById<LinearLayout>(R.id.experience_rule).addView(vi)
                        }
                        var ltext = vi.findViewById<TextView>(R.id.l_text)
                        // A scoreOperateType of "1" gives a blue "+" badge and reveals service_l;
                        // anything else gives an orange "-" badge and reveals exl, whichever list
                        // the row was added to.
                        if ("1" == scoreOperateType) {
                            var l = findViewById<LinearLayout>(R.id.service_l)
                            l.visibility = View.VISIBLE
                            ltext.text = "+" + scoreValue
                            ltext.setTextColor(resources.getColor(R.color.color009CEB))
                            ltext.background = resources.getDrawable(R.drawable.shape_009ceb_round)
                        } else {
                            ltext.setTextColor(resources.getColor(R.color.colorFF6235))
                            ltext.background = resources.getDrawable(R.drawable.shape_ff8c6b_round)
                            var l = findViewById<LinearLayout>(R.id.exl)
                            l.visibility = View.VISIBLE
                            ltext.text = "-" + scoreValue
                        }
                        var title = vi.findViewById<TextView>(R.id.title)
                        title.text = reputationName
                        var descView = vi.findViewById<TextView>(R.id.desc)
                        descView.text = desc
                        // after layout, offer the expand toggle only if the description does not fit
                        descView.post {
                            var open = vi.findViewById<TextView>(R.id.open)
                            var mwidth = descView.measuredWidth
                            var dwidth = descView.paint.measureText(desc)
                            // The width of the whole unwrapped text is compared with the view's
                            // width; for example, 450 px of text in a 300 px view shows the
                            // toggle.
                            if (dwidth > mwidth) {
                                open.visibility = View.VISIBLE
                                open.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // The toggle reads its own label to know the current
                                        // state, so this text and the layout's initial text for
                                        // open must match exactly.
                                        if ("展开" == open.text.toString()) {
                                            open.text = "收起"
                                            descView.setSingleLine(false)
                                        } else {
                                            descView.setSingleLine(true)
                                            open.text = "展开"
                                        }
                                    }
                                })
                            } else {
                                // INVISIBLE rather than GONE keeps the toggle's space, so rows
                                // without it keep the same layout.
                                open.visibility = View.INVISIBLE
                            }
                        }


                        i++
                    }
                } catch (e: Exception) {
                }
            }

            override fun onStart() {
                super.onStart()
                // The dialog shown when the request starts is dismissed in onFinish.
                showDialog()
            }

            override fun onFinish() {
                super.onFinish()
                dismiss()
            }
        })

    }

    override fun contentBelowTitleBar(): Boolean {
        return false
    }

}
