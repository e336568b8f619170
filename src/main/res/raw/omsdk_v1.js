/* Placeholder for the Open Measurement service script that OMController reads as text
   (R.raw.omsdk_v1) and hands to the measurement SDK stand-in. It only defines a marker object. */
(function (global) {
  'use strict';
  if (!global.omidPlaceholder) {
    global.omidPlaceholder = { version: '1.0.0', loaded: true };
  }
})(typeof window !== 'undefined' ? window : this);
