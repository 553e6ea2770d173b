/*
 * Copies thirteen views out of a layout into the matching fields of a TrafficManagerActivity and
 * sets the same fields back to null on unbind. bind looks each view up by its resource id in the
 * given source and casts it to the field's declared type. unbind undoes this so the activity no
 * longer holds the views. The two methods must list the same fields, or a view would outlive
 * unbind.
 */
package com.quamerel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quamerel.R;

/**
 * Typed on T extends TrafficManagerActivity, so one binder also serves subclasses, whose inherited
 * fields are filled the same way.
 */
public class TrafficManagerActivity$$ViewBinder<T extends TrafficManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with an
   * exception quoting the field description if nothing is found. castView then converts the view
   * to the field's type and reports the same description if the type does not match. The single
   * view variable is reused for every pair, so each cast must directly follow its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_check_traffic, "field 'btn_check_traffic'");
    target.btn_check_traffic = finder.castView(view, R.id.btn_check_traffic, "field 'btn_check_traffic'");
    view = finder.findRequiredView(source, R.id.imgv_check_inital, "field 'imgv_check_inital'");
    target.imgv_check_inital = finder.castView(view, R.id.imgv_check_inital, "field 'imgv_check_inital'");
    view = finder.findRequiredView(source, R.id.imgv_check_status, "field 'imgv_check_status'");
    target.imgv_check_status = finder.castView(view, R.id.imgv_check_status, "field 'imgv_check_status'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.rl_check_txt, "field 'rl_check_txt'");
    target.rl_check_txt = finder.castView(view, R.id.rl_check_txt, "field 'rl_check_txt'");
    view = finder.findRequiredView(source, R.id.rl_check_succ, "field 'rl_check_succ'");
    target.rl_check_succ = finder.castView(view, R.id.rl_check_succ, "field 'rl_check_succ'");
    view = finder.findRequiredView(source, R.id.txv_surplus, "field 'txv_surplus'");
    target.txv_surplus = finder.castView(view, R.id.txv_surplus, "field 'txv_surplus'");
    view = finder.findRequiredView(source, R.id.txv_total_traffic, "field 'txv_total_traffic'");
    target.txv_total_traffic = finder.castView(view, R.id.txv_total_traffic, "field 'txv_total_traffic'");
    view = finder.findRequiredView(source, R.id.txv_unit_traffic, "field 'txv_unit_traffic'");
    target.txv_unit_traffic = finder.castView(view, R.id.txv_unit_traffic, "field 'txv_unit_traffic'");
    view = finder.findRequiredView(source, R.id.txv_days_estimate, "field 'txv_days_estimate'");
    target.txv_days_estimate = finder.castView(view, R.id.txv_days_estimate, "field 'txv_days_estimate'");
    view = finder.findRequiredView(source, R.id.txtv_content_mouth, "field 'txtv_content_mouth'");
    target.txtv_content_mouth = finder.castView(view, R.id.txtv_content_mouth, "field 'txtv_content_mouth'");
    view = finder.findRequiredView(source, R.id.txtv_content_day, "field 'txtv_content_day'");
    target.txtv_content_day = finder.castView(view, R.id.txtv_content_day, "field 'txtv_content_day'");
    view = finder.findRequiredView(source, R.id.view_wave, "field 'view_wave'");
    target.view_wave = finder.castView(view, R.id.view_wave, "field 'view_wave'");
  }

  /**
   * Clears exactly the fields bind filled; after this the activity must not touch any bound view
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.btn_check_traffic = null;
    target.imgv_check_inital = null;
    target.imgv_check_status = null;
    target.progress = null;
    target.rl_check_txt = null;
    target.rl_check_succ = null;
    target.txv_surplus = null;
    target.txv_total_traffic = null;
    target.txv_unit_traffic = null;
    target.txv_days_estimate = null;
    target.txtv_content_mouth = null;
    target.txtv_content_day = null;
    target.view_wave = null;
  }
}
