/*
 * Registers this module with data binding: a() returns a list whose single entry is the base
 * adapters library's DataBinderMapperImpl.
 */
package com.helper.ads.library.core;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import binding.BaseBinderMapper;

public class DataBinderMapperImpl extends BaseBinderMapper {
   static {
      new SparseIntArray(0);
   }

   // Mappers of the modules this one depends on.
   @Override
   public final List a() {
      ArrayList result = new ArrayList(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }
}
