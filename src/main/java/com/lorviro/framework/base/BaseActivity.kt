/*
 * Keeps the screen on and builds the view binding by reflection from the subclass's first generic
 * type argument, then runs the setup hooks. onCreate sets the binding root as the content view
 * before initView, initData and initListener run, in that order, so every hook can reach binding.
 * For PersonDetailActivity it also builds statusView from the content frame before those hooks
 * run.
 */
package com.lorviro.framework.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import java.lang.reflect.ParameterizedType
import unnamed.AppContainer

/**
 * 泛型传入ViewBinding
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned only when the direct superclass is parameterized; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    var isReady: Boolean = false
 final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //保持唤醒
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //ViewBinding
        val genericSuperclass = javaClass.genericSuperclass
        if (genericSuperclass is ParameterizedType) {

            // For class Foo : BaseActivity<FooBinding>, index 0 is FooBinding's class.
            val typeArguments = genericSuperclass.actualTypeArguments

            //获取VB对象 ： 左侧T对应的泛型，也就是那个ViewBinding得到对象VB, 然后通过反射得到对应的inflate方法
            if (typeArguments.isNotEmpty()) {
                val aClass = typeArguments[0] as Class<VB>
                // Generated bindings declare a static inflate(LayoutInflater), so invoke takes a
                // null receiver.
                val method = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java)

                binding = method.invoke(null, layoutInflater) as VB
                setContentView(binding.root)
            }
        }
        // 判断是否是人物详情页
        if (this is PersonDetailActivity) {

            val viewGroup = findViewById<ViewGroup>(android.R.id.content)
            statusView = AppContainer.createStatusView(viewGroup!!)
        }
        //初始化 View
        initView(savedInstanceState)
        //初始化数据
        initData()
        //监听
        initListener()

    }

    // Its JVM getter has its own name, since list screens declare getStatusView() for their own status view.
    @get:JvmName("statusViewOf")
    lateinit var statusView: MultipleStatusView


    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun initListener() {}

    open fun getLayoutId(): Int = -1




}
