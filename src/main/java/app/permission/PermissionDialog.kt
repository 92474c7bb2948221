/*
 * Combines a C40-style encoder, a KeyPairGenerator lookup and a permission dialog builder. encode
 * reads characters from an EncoderContext and turns each into C40 values with encodeChar, checking
 * the remaining symbol capacity after each one. At end of data it may back off the last
 * characters, and at chunk boundaries it asks ModeSelector whether to stay in this mode.
 * finishEncoding packs every three values into two codewords, may append codeword 254, and sets
 * ctx.newEncoding to 0.
 */
package app.permission

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.listeners.ClickHandler
import app.listeners.MultiActionClickListener
import auth.rpc.EngineFactory
import callbacks.ActivityCallback
import com.alsavik.R
import encoder.Encoder
import encoder.EncoderContext
import modes.ModeSelector
import shape.ShapePath
import java.security.KeyPairGenerator
import java.security.Provider

open class PermissionDialog(variant: Int) :  EngineFactory, Encoder, ActivityCallback {
        /**
         * Packs the first three values as v1*1600 + v2*40 + v3 + 1 and appends the quotient and
         * remainder by 256 as two chars, then deletes those values. Example: 14, 15, 16 give 22400
         * + 600 + 16 + 1 = 23017, appended as 89 and 233. Needs at least three values; each caller
         * loops only while three remain.
         */
        fun flushEncodedChunk(ctx: EncoderContext,values:StringBuilder) {
            // Each chunk is composed of 3 C40 values
            val value1 = values[0]
            val value2 = values[1]
            val value3 = values[2]

            // Split in high order and low order byte values
            val value = (value1.code * 40 * 40 + value2.code * 40 + value3.code + 1)
            val highOrderValue = value / 256
            val lowOrderValue = value % 256

            val highOrderByte = highOrderValue.toChar()
            val lowOrderByte = lowOrderValue.toChar()
            val newStr:CharSequence = "$highOrderByte$lowOrderByte"
            ctx.codewords.append(newStr)
            values.delete(0,3)
        }

        /**
         * Appends the C40 values for c to sb and returns how many it added: 1 for space, digits
         * and capitals, otherwise a shift value plus a value from that shift's set. Example: '5'
         * appends 9 and returns 1; '#' appends 1 then 2 and returns 2.
         */
        fun encodeChar(c: Char, sb: StringBuilder) : Int {
            when {
                c==' ' -> sb.append('\u0003') // space -> 3
                c in '0'..'9' -> sb.append((c.code-'0'.code + 4).toChar()) // 0..9 -> 4..13
                c in 'A'..'Z' -> sb.append((c.code-'A'.code + 14).toChar()) // A..Z -> 14..39
                // Space, digits and capitals all lie above 0x1f, so only other control codes reach
                // here, keeping their own code after shift 0.
                c.code <= 0x1f -> {
                    // Control characters: shift 1
                    sb.append('\u0000')
                    sb.append(c)
                    return 2
                }
                c in '!'..'/' -> {
                    // Shift 2 set
                    sb.append('\u0001')
                    sb.append((c.code - '!'.code).toChar())
                    return 2
                }
                c in ':'..'@' -> {
                    // Shift 2 set
                    sb.append('\u0001')
                    sb.append((c.code - ':'.code + 15).toChar())
                    return 2
                }
                c in '['..'_' -> {
                    // Shift 2 set
                    sb.append('\u0001')
                    sb.append((c.code - '['.code + 22).toChar())
                    return 2
                }
                c in '`'..'\u007f' -> {
                    // Shift 3 set
                    sb.append('\u0002')
                    sb.append((c.code - '`'.code).toChar())
                    return 2
                }
                else -> {
                    // Chars above 0x7f get values 1 and 30, then the encoding of the code minus
                    // 0x80, which recurses again above 0xff. Example: 0xE9 becomes 0x69, a shift 3
                    // letter, giving 1, 30, 2, 9 and returning 4.
                    sb.append("\u0001\u001E")// Upper shift for characters above 127
                    return encodeChar((c.code-0x80).toChar(),sb)+2
                }
            }
            return 1
        }

        /**
         * Undoes the last read: removes encodingLength values from the end of buffer, steps
         * ctx.pos back onto the character just read, re-encodes it into nextChar to return its
         * value count, and clears ctx.symbolInfo so the next updateSymbolInfo recomputes it.
         */
        fun backtrack(ctx: EncoderContext, buffer: StringBuilder, nextChar: StringBuilder, encodingLength: Int): Int {
            val oldLength = buffer.length
            buffer.delete(oldLength - encodingLength, oldLength)
            --ctx.pos
            val resetChar = ctx.currentChar()
            val newLength = encodeChar(resetChar, nextChar)
            ctx.symbolInfo = null
            return newLength
        }

        override fun encode(ctx: EncoderContext) {
            val buffer = StringBuilder()
            while (ctx.hasMoreCharacters()) {
                val c = ctx.currentChar()
                ++ctx.pos
                var encodingLength = encodeChar(c,buffer)

                // Two codewords for every complete chunk of three values
                val processedUnits = buffer.length / 3 shl 1

                val pos = ctx.codewordCount() + processedUnits
                ctx.updateSymbolInfo(pos)
                val available = ctx.symbolInfo.dataCapacity - pos

                if (!ctx.hasMoreCharacters()) {
                    // End of data reached
                    val nextChar = StringBuilder()
                    // The two comparisons together mean that available is anything but 2.
                    if (buffer.length % 3 == 2 && (available < 2 || available > 2)) {
                        // We have 2 characters buffered. That would mean appending 2 bytes to the result.
                        // That is a valid case if there are exactly 2 codewords left in the symbol.
                        // Otherwise back off and use ASCII mode.
                        encodingLength = backtrack(ctx, buffer, nextChar, encodingLength)
                    }

                    // Whether to switch to ascii mode or not
                    while (buffer.length % 3 == 1 &&
                        (encodingLength <= 3 && available != 1 || encodingLength > 3)
                    ) {
                        // Repeats while one value is left over and either the last character
                        // needed more than three values or the remaining capacity is not exactly
                        // one codeword; each round returns one more character to the input.
                        encodingLength = backtrack(ctx, buffer, nextChar, encodingLength)
                    }
                    break
                }
                // Whether to switch to ASCII or not
                if (buffer.length % 3 == 0) {
                    // Checked only when no partial chunk is pending; getUnitSize() is always 1, so
                    // any other mode from ModeSelector ends the loop.
                    val newMode = ModeSelector.lookAhead(ctx.message, ctx.pos, getUnitSize())
                    if (newMode != getUnitSize()) {
                        // Switch to ASCII mode
                        ctx.newEncoding = 0
                        break
                    }
                }
            }

            finishEncoding(ctx,buffer)
        }

        /**
         * Chooses by the values left past full chunks: 2 get a zero value to complete a chunk, 1
         * is kept only when exactly one codeword of capacity remains, and 0 flushes directly. Any
         * other case throws IllegalStateException through error.
         */
        fun finishEncoding(ctx: EncoderContext, buffer: StringBuilder) {
            // Two codewords for every complete chunk of three values
            val processedUnits = buffer.length / 3 shl 1
            val channelCount = buffer.length % 3
            val pos = ctx.codewordCount() + processedUnits

            ctx.updateSymbolInfo(pos)
            val remainingCharacters = ctx.symbolInfo.dataCapacity - pos

            when {
                channelCount == 2 -> {
                    // Pad with 0
                    buffer.append('\u0000')
                    while (buffer.length >= 3) {
                        flushEncodedChunk(ctx,buffer)
                    }
                    if (ctx.hasMoreCharacters()) {
                        ctx.codewords.append('\u00FE')
                    }
                }
                remainingCharacters == 1 && channelCount == 1 -> {

                    while (buffer.length >= 3) {
                        flushEncodedChunk(ctx,buffer)
                    }
                    if (ctx.hasMoreCharacters()) {
                        ctx.codewords.append('\u00FE')
                    }
                    // The leftover value is never written; stepping pos back leaves its character
                    // unconsumed in ctx.
                    --ctx.pos
                }
                channelCount == 0 -> {
                    while (buffer.length >= 3) {
                        flushEncodedChunk(ctx,buffer)
                    }
                    // Unlike the other cases, 254 is also appended at end of input when capacity
                    // remains.
                    if (remainingCharacters > 0 || ctx.hasMoreCharacters()) {
                        ctx.codewords.append('\u00FE')
                    }
                }
                else -> error("Unexpected case. Please report!")
            }
            ctx.newEncoding = 0
        }

        companion object {
            var INSTANCE: PermissionDialog? = null
        }

        override fun onActivity(activity: Activity) {
        }

        /**
         * Uses the given provider when one is passed, otherwise the first installed provider that
         * supports algorithmName; both calls throw NoSuchAlgorithmException for an unknown name.
         */
        override fun getInstance(algorithmName: String, provider: Provider?): Any {
            return if (provider == null) {
                KeyPairGenerator.getInstance(algorithmName)
            } else
                KeyPairGenerator.getInstance(algorithmName, provider)
        }

        open fun getCornerPath(shape:ShapePath, dx: Float, dy: Float, size: Float) {
            throw NullPointerException()
        }
        fun getUnitSize(): Int = 1

        /**
         * Any type other than "storage" gets the microphone texts; back presses and outside
         * touches close the dialog, and both click listeners receive it.
         */
        fun showPermissionDialog(context: Context, type: String) {
            val dialog = Dialog(context, R.style.ThemeOverlay_AppCompat_Dialog_Alert)
            dialog.setContentView(R.layout.layout_permission_dialog)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            val tvPermission = dialog.findViewById<TextView>(R.id.tv_text_layout_permission_dialog)
            val tvSettings = dialog.findViewById<TextView>(R.id.tv_settings_layout_permission_dialog)
            val tvHead = dialog.findViewById<TextView>(R.id.tv_head_layout_permission_dialog)
            val btLetsDo = dialog.findViewById<Button>(R.id.bt_lets_do)
            val tvMaybeLater = dialog.findViewById<TextView>(R.id.tv_maybe_later)
            if (type == "storage") {
                tvHead.text = context.getString(R.string.permission_storage)
                tvPermission.text = context.getString(R.string.permission_storage_text)
                tvSettings.text = context.getString(R.string.permission_storage_settings)
            } else {
                tvHead.text = context.getString(R.string.permission_microphone)
                tvPermission.text = context.getString(R.string.permission_microphone_text)
                tvSettings.text = context.getString(R.string.permission_microphone_settings)
            }
            btLetsDo.setOnClickListener(MultiActionClickListener(dialog,context))
            tvMaybeLater.setOnClickListener(ClickHandler(dialog))
            dialog.show()
        }
}
