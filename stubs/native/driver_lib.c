/* Stand-in for the app's missing native library libdriver_lib (DriverJniUtils): no signing routine or key of the original. */
