package app.layout;

/**
 * Six fixed anchor points. There is no centered or middle-top option.
 */
public enum Position {
  /**
   * The top left position for the button
   */
  TOP_LEFT,
  /**
   * The bottom left position for the button
   */
  BOTTOM_LEFT,
  /**
   * The top right position for the button
   */
  TOP_RIGHT,
  /**
   * The bottom right position for the button
   */
  BOTTOM_RIGHT,
  /**
   * Left hand side
   */
  MIDDLE_LEFT,
  /**
   * Right hand side
   */
  MIDDLE_RIGHT
}
