/* Stand-in for youth Banner's Transformer: the page-change animations the app names. The stand-in Banner runs
   no page animation. */
package com.youth.banner;

public enum Transformer {
    Accordion
}
