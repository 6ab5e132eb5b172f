/*
 * Turns a character stream, fed one char at a time, into XmlNode records and element callbacks,
 * using two nested state machines. The structural machine in state steps through '<', tag names,
 * attributes, '>' and end tags, while lexState picks a token reader that gathers characters into
 * textBuffer. When a token ends, emitToken decodes it and stores it in currentNode as the tag, an
 * attribute name, an attribute value or the text, according to attributeKind. currentNode moves to
 * a new child at an opening tag and back to its parent at '/>', '?>' or an end tag's '>', so
 * characters must be fed in stream order.
 */
package unnamed;

/**
 * Push parser fed one character at a time. It builds XmlNode trees through parent links, reports
 * open tags through onElementStart and closing or self-closing tags through onElementEnd.
 */
public final class XmlStreamParser implements CharacterSink {

    /**
     * The element being filled in; its parent chain is the stack of open elements, and it is null
     * before the first tag.
     */
    private XmlNode currentNode;
    /**
     * lexState 0 runs the structural switch on state; 1 reads text, 2 a bare word, 3 and 4 a
     * single- or double-quoted value, and 5 skips whitespace.
     */
    private int lexState = 0; private int state;
    private StringBuffer textBuffer;
    private boolean inTagName;
    /**
     * Remembered between the name token and the value token, so the value can be stored under the
     * right key.
     */
    private String attributeName;
    /**
     * Tells emitToken where the finished token goes: 0 tag, 1 attribute name, 2 attribute value, 3
     * element text.
     */
    private int attributeKind;
    private char currentChar;
     private XmlStreamListener handler;
    
   public XmlStreamParser(XmlStreamListener handler, StreamErrorListener logger) {
      this.handler = handler;
      this.state = 0;
      this.inTagName = false;
      this.lexState = 0;
      this.textBuffer = new StringBuffer();
      this.currentNode = null;
   }

   /**
    * Loops over the same character until some reader consumes it, so one character can end a token
    * and then drive the next structural step.
    */
   public final void feed(int intData) {
	  currentChar = (char) intData;
      new Character(this.currentChar);
      boolean stopFlag = false;

      do {
         switch(this.lexState) {
         case 0: {
            // Cleared when the character must be seen again by the step this one hands over to.
            boolean consumed = true;
            boolean isAlpha = (this.currentChar >= 97 && this.currentChar <= 122) | (this.currentChar >= 65 && this.currentChar <= 90);
            boolean isWhitespace = this.currentChar == 32 | this.currentChar == 10 | this.currentChar == 9 | this.currentChar == 13;
            switch(this.state) {
            case 0:
               if (this.currentChar == 60) {
                  this.state = 1;
               } else if (isWhitespace) {
                  this.handler.onWhitespace();
               }
               break;
            // Right after '<': '?' starts a declaration node, '/' an end tag, and a letter a new
            // child element whose first letter is left for the tag-name reader.
            case 1:
               if (this.currentChar == 63) {
                  if (!this.inTagName) {
                     this.currentNode = new XmlNode(this.currentNode);
                     this.state = 2;
                  }
               } else if (this.currentChar == 47) {
                  this.state = 19;
               } else if (isAlpha) {
                  this.currentNode = new XmlNode(this.currentNode);
                  this.inTagName = true;
                  this.state = 2;
                  consumed = false;
               }
               break;
            // States 2, 4, 7, 13, 18 and 19 only pick the next reader, and the check below
            // re-feeds the same character to it.
            case 2:
               this.lexState = 2;
               this.attributeKind = 0;
               this.state = 3;
               break;
            case 3:
               this.lexState = 5;
               this.state = 17;
               break;
            case 4:
               this.lexState = 2;
               this.attributeKind = 1;
               this.state = 18;
               break;
            case 5:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            default:
               break;
            // After an attribute name, '=' means a value follows; anything else leaves the
            // attribute with the empty value stored for its name.
            case 6:
               if (this.currentChar == 61) {
                  this.state = 7;
               } else {
                  this.state = 3;
                  consumed = false;
               }
               break;
            case 7:
               this.lexState = 5;
               this.state = 8;
               break;
            // An opening quote is consumed here because quoted readers are not re-fed, while a
            // bare value's first character is re-fed to reader 2.
            case 8:
               if (this.currentChar == 39) {
                  this.lexState = 3;
               } else if (this.currentChar == 34) {
                  this.lexState = 4;
               } else {
                  this.lexState = 2;
               }

               this.attributeKind = 2;
               this.state = 3;
               break;
            // Only '?>' reaches here; the declaration node is dropped by moving back to its
            // parent, with no callback.
            case 12:
               if (this.currentChar == 62) {
                  this.currentNode = this.currentNode.parent;
                  this.state = 13;
               }
               break;
            // After an opening tag's '>', any text up to the next '<' becomes the element's text.
            case 13:
               this.lexState = 1;
               this.attributeKind = 3;
               this.state = 0;
               break;
            // '/>' of a self-closing tag: onElementEnd follows the onElementStart that was never
            // sent for this element.
            case 14:
               if (this.currentChar == 62) {
                  this.handler.onElementEnd(this.currentNode);
                  this.currentNode = this.currentNode.parent;
                  this.state = 0;
               }
               break;
            // Reached after whitespace inside a tag; any other character starts an attribute name
            // and is re-fed.
            case 17:
               if (this.currentChar == 63) {
                  this.state = 12;
               } else if (this.currentChar == 62) {
                  this.handler.onElementStart(this.currentNode);
                  this.state = 13;
               } else if (this.currentChar == 47) {
                  this.state = 14;
               } else {
                  this.state = 4;
                  consumed = false;
               }
               break;
            case 18:
               this.lexState = 5;
               this.state = 6;
               break;
            // The end tag's name is read as a tag token, so it overwrites currentNode.tag before
            // onElementEnd reports the node.
            case 19:
               this.lexState = 2;
               this.attributeKind = 0;
               this.state = 20;
               break;
            case 20:
               if (this.currentChar == 62) {
                  this.handler.onElementEnd(this.currentNode);
                  this.currentNode = this.currentNode.parent;
                  this.state = 0;
               }
            }

            // A switch to another lexer state hands the same character over to it
            if (this.lexState == 2 | this.lexState == 1 | this.lexState == 5) {
               consumed = false;
            }
            if (consumed) {
               stopFlag = true;
            }
            break;
         }
         // The '<' that ends text is not consumed, so the loop passes it to state 0, which moves
         // to state 1.
         case 1:
            if (this.currentChar == 60) {
               this.emitToken();
               this.textBuffer = new StringBuffer();
               this.lexState = 0;
            } else {
               this.textBuffer.append(this.currentChar);
               stopFlag = true;
            }
            break;
         // A bare word ends at a space, newline, tab, '=', '>' or '/', and that character is
         // re-fed to the structural switch.
         case 2:
            if (this.currentChar == 32 | this.currentChar == 10 | this.currentChar == 9 | this.currentChar == 61 | this.currentChar == 62 | this.currentChar == 47) {
               this.emitToken();
               this.textBuffer = new StringBuffer();
               this.lexState = 0;
            } else {
               this.textBuffer.append(this.currentChar);
               stopFlag = true;
            }
            break;
         // Inside quotes every character, including '>' or '=', is stored until the matching
         // quote.
         case 3:
         case 4:
            // The closing quote is consumed and not stored.
            if ((this.currentChar == 39 && this.lexState == 3) | (this.currentChar == 34 && this.lexState == 4)) {
               this.emitToken();
               this.textBuffer = new StringBuffer();
               this.lexState = 0;
            } else {
               this.textBuffer.append(this.currentChar);
            }

            stopFlag = true;
            break;
         // The first non-whitespace character is handed back, unconsumed, to the structural
         // switch.
         case 5:
            if (!(this.currentChar == 32 | this.currentChar == 10 | this.currentChar == 9 | this.currentChar == 13)) {
               this.lexState = 0;
            } else {
               stopFlag = true;
            }
         }
      } while(!stopFlag);

   }

   /**
    * Turns textBuffer into a string, decodes it, and stores it on currentNode according to
    * attributeKind.
    */
   private void emitToken() {
      String token = this.textBuffer.toString();
      StringBuffer unescaped = new StringBuffer();
      char[] charArray = token.toCharArray();

      // Decode UTF-8 byte sequences held as chars (up to 4 bytes); a malformed sequence keeps the raw token
      boolean isCorrupted = false;
      int k;
      decodeLoop:
      for(int i = 0; i < charArray.length; ++i) {
         // Each char is read as one byte; a lead byte above 244 cannot start a valid sequence.
         if (charArray[i] >= 128) {
            if (charArray[i] > 244) {
               isCorrupted = true;
               break;
            }

            char leadByte = charArray[i];
            // The high bits of the lead byte give k, the count of continuation bytes: 11110xxx
            // gives 3, 1110xxxx gives 2, 110xxxxx gives 1.
            if ((leadByte | 240) == leadByte) {
               k = 3;
            } else if ((leadByte | 224) == leadByte) {
               k = 2;
            } else {
               if ((leadByte | 192) != leadByte) {
                  isCorrupted = true;
                  break;
               }

               k = 1;
            }

            // Keeps the payload bits, with the shift done before the subtraction: for é as 0xC3
            // 0xA9, k is 1, the mask is 31, 195 & 31 = 3, and then 3 << 6 | (169 & 63) = 233,
            // which is U+00E9.
            int charCode = leadByte & (1 << 6 - k) - 1;

            for(int j = 0; j < k; ++j) {
               ++i;
               // A continuation char above 191, or the token ending mid-sequence, marks the token
               // corrupted.
               if (i == charArray.length || charArray[i] > 191) {
                  isCorrupted = true;
                  break decodeLoop;
               }

               charCode = charCode << 6 | charArray[i] & 63;
            }

            // Example: 0x1F600 minus 0x10000 is 0xF600, giving high 0xD800 + 0x3D = 0xD83D and low
            // 0xDC00 + 0x200 = 0xDE00.
            if (charCode >= 0x10000) {
               // A 4-byte sequence is a surrogate pair
               unescaped.append((char)(0xD800 + (charCode - 0x10000 >> 10)));
               unescaped.append((char)(0xDC00 + (charCode - 0x10000 & 0x3FF)));
            } else {
               unescaped.append((char)charCode);
            }
         } else {
            unescaped.append(charArray[i]);
         }
      }

      // On a malformed sequence the whole token keeps its raw chars, not a partial decode.
      if (!isCorrupted) {
         token = unescaped.toString();
      }

      switch(this.attributeKind) {
      case 0:
         this.currentNode.tag = token;
         return;
      case 1:
         this.attributeName = token;
         // The empty value stays if no '=' follows, and is replaced when the value token arrives.
         this.currentNode.attributes.put(token, "");
         return;
      case 2:
         this.currentNode.attributes.put(this.attributeName, ActionEvent.unescapeXml(token));
         return;
      case 3:
    	  // Text before the first element has no node to hold it and is dropped.
    	  if (currentNode != null) {
    		  this.currentNode.text = ActionEvent.unescapeXml(token);
		      return;  
    	  }
	      
      }
   }}
