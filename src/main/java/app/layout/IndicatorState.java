/*
 * Three display states: nothing shown, indicator shown, or panel open.
 */
package app.layout;

public enum IndicatorState {
  NOTHING_SHOWN,
  INDICATOR_SHOWN,
  PANEL_OPEN
}
