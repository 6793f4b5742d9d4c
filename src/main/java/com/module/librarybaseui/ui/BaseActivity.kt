/*
 * Generic activity base that inflates its view binding through the constructor's factory, sets the
 * binding root as content, and gives subclasses one hook before super.onCreate and one after the
 * content is set.
 */
package com.module.librarybaseui.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> VB
) : AppCompatActivity() {
    lateinit var binding: VB

    private val handleResultContract = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    open fun setupBeforeCreate() {}
    open fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before binding is assigned, so overrides must not read
        // binding.
        setupBeforeCreate()
        super.onCreate(savedInstanceState)
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }
}
