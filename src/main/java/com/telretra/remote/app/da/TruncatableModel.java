package com.telretra.remote.app.da;

import com.activeandroid.Model;

/**
 * Base of the models whose account rows are cleared with a plain DELETE (see deleteTableRows).
 */
public class TruncatableModel extends Model {
}
