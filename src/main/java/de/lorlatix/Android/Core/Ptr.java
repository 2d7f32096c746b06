package de.lorlatix.Android.Core;

public class Ptr<T extends Object>
  { //C/C++/C# - Style, damit der Elementzugriff nicht verwechselt werden kann - man kann im Code nicht verstehen ob Element oder Referenz
    public T p; //Pointer

    public Ptr()
      {
        p = null;
      }

    public Ptr(T owner)
      {
        p = owner;
      }

  }
